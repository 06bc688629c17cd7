// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer {

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);
}
