/*
 * A Bukkit event that carries a PlayerTab. The static HandlerList returned by both getHandlers and
 * getHandlerList is the one Bukkit's event system needs to find this event's listeners.
 */
package net.galvidex.commons.util.tabapi.event;

import net.galvidex.commons.util.tabapi.PlayerTab;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerTabRemoveEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private PlayerTab playerTab;

    public PlayerTabRemoveEvent(PlayerTab playerTab) {
        this.playerTab = playerTab;
    }

    public PlayerTab getPlayerTab() {
        return playerTab;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
