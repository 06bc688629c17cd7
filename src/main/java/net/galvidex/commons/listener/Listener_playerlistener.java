/*
 * Relays every inventory click as a PlayerInventoryEvent built from the click and the clicker, so
 * listeners of that event run before the click finishes.
 */
package net.galvidex.commons.listener;

import net.galvidex.commons.util.event.PlayerInventoryEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class Listener_playerlistener implements Listener {

    /**
     * Fires the click again as a PlayerInventoryEvent; cancelling that cancels the click.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // callEvent runs the handlers synchronously, and the cast needs the clicker to be a
        // Player.
        Bukkit.getPluginManager().callEvent(new PlayerInventoryEvent(event, (Player) event.getWhoClicked()));
    }
}
