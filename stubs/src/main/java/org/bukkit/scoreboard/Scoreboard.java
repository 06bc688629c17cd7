// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Holds objectives (with their scores per entry), teams and the objective shown in each display slot. */
public class Scoreboard {

    final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
    final Map<DisplaySlot, Objective> slots = new EnumMap<DisplaySlot, Objective>(DisplaySlot.class);
    final Map<String, Team> teams = new LinkedHashMap<String, Team>();

    /**
     * The criteria argument is ignored and the name length is not checked here, unlike Bukkit,
     * which throws IllegalArgumentException for a name over 16 characters.
     */
    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(this, name);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    public Team registerNewTeam(String name) {
        if (name.length() > 16) {
            throw new IllegalArgumentException("Team name '" + name + "' is longer than the limit of 16 characters");
        }
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Set<Team> getTeams() {
        return new HashSet<Team>(teams.values());
    }

    public Set<String> getEntries() {
        Set<String> entries = new HashSet<String>();
        for (Objective objective : objectives.values()) {
            entries.addAll(objective.scores.keySet());
        }
        return entries;
    }

    public Set<Score> getScores(String entry) {
        Set<Score> scores = new HashSet<Score>();
        for (Objective objective : objectives.values()) {
            if (objective.scores.containsKey(entry)) {
                scores.add(objective.getScore(entry));
            }
        }
        return scores;
    }

    public void resetScores(String entry) {
        for (Objective objective : objectives.values()) {
            objective.scores.remove(entry);
        }
    }

    public void clearSlot(DisplaySlot slot) {
        slots.remove(slot);
    }
}
