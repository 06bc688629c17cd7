// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {

    BukkitScheduler getScheduler();

    ScoreboardManager getScoreboardManager();

    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();

    Player getPlayer(UUID id);

    OfflinePlayer getOfflinePlayer(UUID id);

    Player[] getOnlinePlayers();

    int getMaxPlayers();

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
