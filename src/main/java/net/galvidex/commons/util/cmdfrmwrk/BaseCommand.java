/*
 * Subclasses supply execute, and onCommand runs it only after three checks in order: sender kind,
 * permission, then argument count. Each failed check sends a red message and stops. Every path
 * returns true except the permission path, which passes on MessageUtility.noPermission's result.
 * Returning true means Bukkit does not print its own plugin.yml usage.
 */
package net.galvidex.commons.util.cmdfrmwrk;

import net.galvidex.commons.util.MessageUtility;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * Checks who sends the command, the permission and the argument count before execute runs. A
 * negative maximum leaves the argument count open.
 */
public abstract class BaseCommand implements IBaseCommand, CommandExecutor {

    private String name;
    private String permission;
    private CommandUsageBy usageBy;
    private String usage = "";
    private int minArgs = 0;
    private int maxArgs = -1;

    public BaseCommand(String name, String permission, CommandUsageBy usageBy) {
        this.name = name;
        this.permission = permission;
        this.usageBy = usageBy;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only PLAYER and CONSOLE restrict the sender; any other CommandUsageBy value passes this
        // check.
        if ((usageBy == CommandUsageBy.PLAYER && !(sender instanceof Player))
                || (usageBy == CommandUsageBy.CONSOLE && !(sender instanceof ConsoleCommandSender))) {
            MessageUtility.message(sender, false, ChatColor.RED + "/" + label + " can't be used from here!");
            return true;
        }
        // A null permission skips this check.
        if (permission != null && !sender.hasPermission(permission)) {
            return MessageUtility.noPermission(sender);
        }
        // Example: setArgRange(1, 1) refuses 0 and 2 arguments. With the default maximum of -1,
        // any count from minArgs upward passes.
        if (args.length < minArgs || (maxArgs >= 0 && args.length > maxArgs)) {
            // Every <command> in the usage is replaced by the label as typed. An unset usage
            // prints just "Usage: ".
            MessageUtility.message(sender, false, ChatColor.RED + "Usage: " + usage.replace("<command>", label));
            return true;
        }
        execute(sender, args);
        return true;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setMinArgs(int minArgs) {
        this.minArgs = minArgs;
    }

    public void setMaxArgs(int maxArgs) {
        this.maxArgs = maxArgs;
    }

    public void setArgRange(int minArgs, int maxArgs) {
        setMinArgs(minArgs);
        setMaxArgs(maxArgs);
    }
}
