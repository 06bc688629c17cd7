// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/** An entry shows as prefix + entry + suffix; an entry is in one team of a scoreboard at most. */
public class Team {

    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<String>();
    private String prefix = "";
    private String suffix = "";

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        if (prefix.length() > 16) {
            throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
        }
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        if (suffix.length() > 16) {
            throw new IllegalArgumentException("Suffix '" + suffix + "' is longer than the limit of 16 characters");
        }
        this.suffix = suffix;
    }

    public void addEntry(String entry) {
        for (Team team : scoreboard.teams.values()) {
            team.entries.remove(entry);
        }
        entries.add(entry);
    }

    public Set<String> getEntries() {
        return new HashSet<String>(entries);
    }

    /**
     * Unlike Bukkit, where calls on an unregistered team throw IllegalStateException, this stub
     * only drops the name from the scoreboard's map, and the team goes on working.
     */
    public void unregister() {
        scoreboard.teams.remove(name);
    }
}
