/*
 * Keeps player wrappers per plugin, in a map from plugin to UUID to wrapper, plus one wrapper for
 * the console. On init and on each join, this plugin stores a PlayerWrapper for the player. Other
 * plugins can store their own wrappers through addPlayerWrapper. A DataPlayerWrapper that is not
 * yet loaded gets a LOAD pool action queued, or with forceLoad is loaded at once. A wrapper is
 * stored only when its ID is not null and nothing is stored under that ID yet.
 */
package net.galvidex.commons.handler;

import java.util.HashMap;
import java.util.UUID;

import net.galvidex.commons.Commons;
import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.mongo.pooling.PoolAction;
import net.galvidex.commons.util.wrapper.DataPlayerWrapper;
import net.galvidex.commons.util.wrapper.IPlayerWrapper;
import net.galvidex.commons.util.wrapper.MongoDataObjectException;
import net.galvidex.commons.util.wrapper.PlayerWrapper;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class PlayerHandler extends Handler {

    private static PlayerHandler instance;

    public PlayerHandler() {
        instance = this;
    }

    /**
     * A new random UUID each time the class is initialized, so the value differs between runs.
     */
    public static UUID CONSOLE_UUID = UUID.randomUUID();
    private PlayerWrapper consoleWrapper;

    /**
     * The outer key is the owning plugin; each inner map is created on that plugin's first add.
     */
    private HashMap<Plugin, HashMap<UUID, IPlayerWrapper>> pluginPlayerWrappers = new HashMap<Plugin, HashMap<UUID, IPlayerWrapper>>();

    @Override
    public void init() {
        // The console wrapper is built here, so getConsoleWrapper returns null until init has run.
        this.consoleWrapper = new PlayerWrapper(Bukkit.getConsoleSender());
        // Players already online when init runs get their wrappers here, since onPlayerJoin only
        // covers later joins.
        for (Player player : PlayerUtility.getOnlinePlayers()) {
            addPlayerWrapper(Commons.getInstance(), new PlayerWrapper(player.getUniqueId()));
        }
    }

    @Override
    public void unload() {
    }

    public IPlayerWrapper addPlayerWrapper(Plugin plugin, IPlayerWrapper playerWrapper) {
        HashMap<UUID, IPlayerWrapper> wrappers;
        if (!pluginPlayerWrappers.containsKey(plugin)) {
            pluginPlayerWrappers.put(plugin, wrappers = new HashMap<UUID, IPlayerWrapper>());
        } else {
            wrappers = pluginPlayerWrappers.get(plugin);
        }
        // A wrapper with a null ID is returned without being stored.
        if (playerWrapper.getID() != null) {
            // An existing wrapper under the same ID is kept. The passed wrapper is still returned,
            // so use getPlayerWrapper to reach the stored instance.
            if (!wrappers.containsKey(playerWrapper.getID())) {
                wrappers.put(playerWrapper.getID(), playerWrapper);
                // Check if Data Object and queue it's load
                if ((playerWrapper instanceof DataPlayerWrapper)
                        && !((DataPlayerWrapper) playerWrapper).isLoaded()) {
                    ((DataPlayerWrapper) playerWrapper).queueAction(PoolAction.LOAD);
                }
            }
        }
        return playerWrapper;
    }

    /**
     * Stores wrappers by the same rules as the two-argument form. forceLoad chooses between
     * calling loadData directly and queueing a LOAD action, and the method declares
     * MongoDataObjectException.
     */
    public IPlayerWrapper addPlayerWrapper(Plugin plugin, IPlayerWrapper playerWrapper, boolean forceLoad)
            throws MongoDataObjectException {
        HashMap<UUID, IPlayerWrapper> wrappers;
        if (!pluginPlayerWrappers.containsKey(plugin)) {
            pluginPlayerWrappers.put(plugin, wrappers = new HashMap<UUID, IPlayerWrapper>());
        } else {
            wrappers = pluginPlayerWrappers.get(plugin);
        }
        if (playerWrapper.getID() != null) {
            if (!wrappers.containsKey(playerWrapper.getID())) {
                wrappers.put(playerWrapper.getID(), playerWrapper);
                // Check if Data Object and load it now or queue its load
                if ((playerWrapper instanceof DataPlayerWrapper)
                        && !((DataPlayerWrapper) playerWrapper).isLoaded()) {
                    // The wrapper is already in the map at this point, so it stays stored even if
                    // loadData throws.
                    if (forceLoad) {
                        ((DataPlayerWrapper) playerWrapper).loadData();
                    } else {
                        ((DataPlayerWrapper) playerWrapper).queueAction(PoolAction.LOAD);
                    }
                }
            }
        }
        return playerWrapper;
    }

    public IPlayerWrapper getPlayerWrapper(Plugin plugin, UUID uid) {
        if (pluginPlayerWrappers.containsKey(plugin)) {
            // Returns null both when the plugin has no map and when the UUID is absent from it.
            return (pluginPlayerWrappers.get(plugin).containsKey(uid))
                    ? pluginPlayerWrappers.get(plugin).get(uid) : null;
        }
        return null;
    }

    public IPlayerWrapper getPlayerWrapper(Plugin plugin, Player player) {
        return getPlayerWrapper(plugin, player.getUniqueId());
    }

    public boolean isWrapped(Plugin plugin, UUID uid) {
        return (pluginPlayerWrappers.containsKey(plugin)) ? pluginPlayerWrappers.get(plugin).containsKey(uid)
                : false;
    }

    public boolean isWrapped(Plugin plugin, Player player) {
        return isWrapped(plugin, player.getUniqueId());
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only the map owned by Commons is checked, so a player wrapped earlier, for example by
        // init, keeps that wrapper.
        if (!isWrapped(Commons.getInstance(), player)) {
            addPlayerWrapper(Commons.getInstance(), new PlayerWrapper(player));
        }
    }

    public static UUID getConsoleUuid() {
        return CONSOLE_UUID;
    }

    public PlayerWrapper getConsoleWrapper() {
        return consoleWrapper;
    }

    public HashMap<Plugin, HashMap<UUID, IPlayerWrapper>> getPlayerWrappers() {
        // Callers get the handler's own map, so any change they make affects later lookups
        // directly.
        return pluginPlayerWrappers;
    }

    public static PlayerHandler getInstance() {
        return instance;
    }
}
