/*
 * Central chat output: overloaded message methods send one '&'-colour-translated line to a sender,
 * a list or array of players, or each online player holding a permission, optionally led by the
 * shared PREFIX. Each overload returns false without sending when the text is empty. The list,
 * staff-chat and noPermission helpers all route through these overloads, and log writes to the
 * console sender.
 */
package net.galvidex.commons.util;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtility {

    /**
     * Starts empty, so before setPrefix is called a prefixed line begins with a lone space: "" + "
     * " + text.
     */
    private static String PREFIX = "";

    public static void setPrefix(String prefix) {
        PREFIX = prefix;
    }

    /**
     * usePrefix chooses whether PREFIX is prepended; '&' colour codes in message are translated.
     * Returns false without sending if sender is null or message is empty; message must not be null.
     */
    public static boolean message(CommandSender sender, boolean usePrefix, String message) {
        if ((sender == null) || (message.isEmpty())) {
            return false;
        }
        if ((sender instanceof Player)) {
            Player player = (Player) sender;
            if (usePrefix) {
                player.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', message));
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        } else if (usePrefix) {
            System.out.println(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', message));
        } else {
            System.out.println(ChatColor.translateAlternateColorCodes('&', message));
        }
        return true;
    }

    /**
     * The compiler picks this overload when the argument's static type is Player, as in Debug;
     * there is no console branch.
     */
    public static boolean message(Player sender, boolean usePrefix, String message) {
        if ((sender == null) || (message.isEmpty())) {
            return false;
        }
        if (usePrefix) {
            sender.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', message));
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
        return true;
    }

    /**
     * Rejects a null or empty list before looking at the text; message must still be non-null
     * because isEmpty is called on it.
     */
    public static boolean message(List<Player> players, boolean usePrefix, String message) {
        if ((players == null) || (players.isEmpty()) || (message.isEmpty())) {
            return false;
        }
        if (usePrefix) {
            for (Player player : players) {
                player.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', message));
            }
        } else {
            for (Player player : players) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        }
        return true;
    }

    public static boolean message(Player[] players, boolean usePrefix, String message) {
        if ((players == null) || (players.length == 0) || (message.isEmpty())) {
            return false;
        }
        if (usePrefix) {
            for (Player player : players) {
                player.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', message));
            }
        } else {
            for (Player player : players) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
            }
        }
        return true;
    }

    /**
     * Returns true even when no online player matched, since only an empty message returns false.
     */
    public static boolean message(String permission, boolean usePrefix, String message) {
        if (message.isEmpty()) {
            return false;
        }
        if (usePrefix) {
            for (Player player : PlayerUtility.getOnlinePlayers()) {
                if (player.hasPermission(permission)) {
                    player.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', message));
                }
            }
        } else {
            for (Player player : PlayerUtility.getOnlinePlayers()) {
                if (player.hasPermission(permission)) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
            }
        }
        return true;
    }

    /**
     * Always returns true, so a command handler can end with return noPermission(sender) and
     * Bukkit will not print the usage text.
     */
    public static boolean noPermission(CommandSender sender) {
        message(sender, false, ChatColor.RED + "You don't have permission to perform this command!");
        return true;
    }

    /**
     * Builds "[SC] <name>: <text>" in aqua; the text is never empty, so only a null or empty staff
     * list stops the send.
     */
    public static void sendStaffChatMessage(Player player, String message) {
        List<Player> list = PlayerUtility.getStaffList();
        message = ChatColor.AQUA + player.getName() + ": " + message;
        message(list, false, ChatColor.AQUA + "[SC] " + message);
    }

    /**
     * Each entry line is secondaryColor + secondary + listColor + entry, so secondary "- " and
     * entry "foo" show "- foo" under an underlined blue title.
     */
    public static void sendList(CommandSender sender, ChatColor titleColor, String title, ChatColor secondaryColor, String secondary, ChatColor listColor, String[] list) {
        message(sender, false, ChatColor.BLUE + "" + ChatColor.UNDERLINE + title);
        for (int i = 0; i < list.length; i++) {
            message(sender, false, ChatColor.BLUE + "" + secondaryColor + secondary + listColor + list[i]);
        }
    }

    /**
     * Title in titleColor, then each message with listPrefix prepended and nothing else added.
     */
    public static void sendList(CommandSender target, ChatColor titleColor, String title, String listPrefix, String[] messages) {
        message(target, false, titleColor + title);
        for (String message : messages) {
            message(target, false, listPrefix + message);
        }
    }

    public static void sendList(CommandSender target, String[] messages) {
        for (String message : messages) {
            message(target, false, message);
        }
    }

    /**
     * Appends a space after every argument from startArgs on, so {"msg","hi","all"} with 1 gives
     * "hi all "; a start at or past the end gives "".
     */
    public static String buildString(String[] args, int startArgs) {
        StringBuilder sb = new StringBuilder();
        for (int i = startArgs; i < args.length; i++) {
            sb.append(args[i]).append(" ");
        }
        return sb.toString();
    }

    public static boolean log(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(message);
        return true;
    }

}
