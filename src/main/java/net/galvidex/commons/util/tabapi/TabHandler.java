/*
 * Abstract base that owns every PlayerTab, keyed by player UUID, and keeps a queue of tabs
 * awaiting refresh. Construction records a static instance, rejects servers allowing fewer than 60
 * players, and has the subclass register presets. init() validates online players after a short
 * delay and starts an asynchronous timer that drains the queue. Join and quit handlers create or
 * remove tabs and queue every remaining tab for refresh.
 */
package net.galvidex.commons.util.tabapi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import lombok.Setter;
import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.tabapi.event.PlayerTabRemoveEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Team;

public abstract class TabHandler extends Handler {

    private static TabHandler instance;
    @Getter
    private JavaPlugin ownerPlugin;

    public TabHandler(JavaPlugin ownerPlugin) {
        instance = this;
        this.ownerPlugin = ownerPlugin;
        // A maximum of 50 players, for example, throws here, so setupPresets() never runs and
        // enabled stays false.
        if (Bukkit.getMaxPlayers() < 60) {
            throw new NumberFormatException("Player limit must be at least " + 60 + "!");
        }
        // Subclass field initialisers have not run yet when this executes; tabPreset is ready
        // because this class's initialisers ran first.
        setupPresets();
        enabled = true;
    }

    @Getter @Setter
    private boolean enabled = false;

    @Getter
    private List<PlayerTab> updating = new CopyOnWriteArrayList<>();

    @Getter
    private HashMap<UUID, PlayerTab> playerTabs = new HashMap<>();

    @Getter
    private HashMap<String, TabPreset> tabPreset = new HashMap<>();

    @Override
    public void init() {
        if (!enabled) {
            return;
        }
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : PlayerUtility.getOnlinePlayers()) {
                    validate(player);
                }
            }
        }.runTaskLater(ownerPlugin, 4L);
        // Every 20 ticks, takes each queued tab off the queue and refreshes it once. A tab queued
        // meanwhile stays queued for the next run.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The CopyOnWriteArrayList iterates a snapshot, so removing during the loop is
                // allowed. The timer runs off the main server thread.
                for (PlayerTab pt : updating) {
                    updating.remove(pt);
                    pt.update();
                }
            }
        }.runTaskTimerAsynchronously(ownerPlugin, 20L, 20L);
    }

    @Override
    public void unload() {}

    public abstract void setupPresets();

    public void setupPreset(TabPreset preset) {
        tabPreset.put(preset.getName(), preset);
    }

    public void validate(Player player) {
        // A player without a tab gets a new one, which registers itself; an existing tab is
        // cleared instead.
        PlayerTab tab = PlayerTab.getByPlayer(this, player);
        if (tab == null) {
            new PlayerTab(this, player);
        } else {
           tab.clear();
        }
    }

    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player trg : PlayerUtility.getOnlinePlayers()) {
                    // Every tab is queued for refresh before the joining player's own tab is
                    // validated.
                    PlayerTab tab = getPlayerTabs().get(trg.getUniqueId());
                    if (tab == null) {
                        continue;
                    }
                    tab.sendUpdate();
                }
                validate(player);
            }
        }.runTaskLater(ownerPlugin, 4L);
    }

    @EventHandler
    public void onPlayerQuitEvent(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        PlayerTab tab = PlayerTab.getByPlayer(this, player);
        if (tab != null) {
            try {
                // Teams are copied into a set before unregistering. A null scoreboard, as before
                // the tab's first-tick setup, throws and is only printed.
                for (Team team : new HashSet<Team>(tab.getScoreboard().getTeams())) {
                    team.unregister();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            getPlayerTabs().remove(tab.getID());
            if (updating.contains(tab)) {
                updating.remove(tab);
            }
            Bukkit.getPluginManager().callEvent(new PlayerTabRemoveEvent(tab));
        }
        // This runs whether or not the quitting player had a tab.
        for (Player trg : PlayerUtility.getOnlinePlayers()) {
            PlayerTab tabs = getPlayerTabs().get(trg.getUniqueId());
            if (tabs == null) {
                continue;
            }
            tabs.sendUpdate();
        }
    }

    public static TabHandler getInstance() {
        return instance;
    }

}
