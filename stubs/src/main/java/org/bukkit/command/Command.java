// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.command;

import java.util.List;

/**
 * Bukkit's constructor also takes a description; this stub's does not.
 */
public abstract class Command {

    private final String name;
    private final List<String> aliases;
    private final String usage;

    protected Command(String name, String usage, List<String> aliases) {
        this.name = name;
        this.usage = usage;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getUsage() {
        return usage;
    }
}
