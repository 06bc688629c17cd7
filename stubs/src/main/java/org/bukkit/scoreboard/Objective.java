// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {

    private final Scoreboard scoreboard;
    private final String name;
    private String displayName;
    final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

    Objective(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * There is no length check here, unlike Bukkit, which throws IllegalArgumentException for a
     * display name over 32 characters.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        for (Map.Entry<DisplaySlot, Objective> entry : scoreboard.slots.entrySet()) {
            if (entry.getValue() == this) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Shows this objective in the slot, in place of the one shown there; null takes it out of its slot. */
    public void setDisplaySlot(DisplaySlot slot) {
        DisplaySlot current = getDisplaySlot();
        if (current != null) {
            scoreboard.slots.remove(current);
        }
        if (slot != null) {
            scoreboard.slots.put(slot, this);
        }
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void unregister() {
        setDisplaySlot(null);
        scoreboard.objectives.remove(name);
    }
}
