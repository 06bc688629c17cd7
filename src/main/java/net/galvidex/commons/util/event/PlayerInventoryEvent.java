/*
 * Custom Bukkit event that pairs an inventory click with the player who clicked, so listeners can
 * react to it. The inventory, clicked item and cancellation state are all read from or written to
 * the wrapped click event directly.
 */
package net.galvidex.commons.util.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlayerInventoryEvent extends Event {

    @Override
    public HandlerList getHandlers() {
	return handlers;
    }

    public static HandlerList getHandlerList() {
	return handlers;
    }

    /**
     * Bukkit finds listeners through the static getHandlerList, so one handler list is shared by
     * every instance of this event.
     */
    private static final HandlerList handlers = new HandlerList();
    private InventoryClickEvent event;
    private Player player;

    public PlayerInventoryEvent(InventoryClickEvent event, Player whoClicked) {
	this.event = event;
	this.player = whoClicked;
    }

    public Player getPlayer() {
	return player;
    }
    
    public Inventory getInventory(){
	return event.getInventory();
    }
    
    public ItemStack getCurrentItem(){
	return event.getCurrentItem();
    }
    
    public InventoryClickEvent getEvent() {
	return event;
    }

    public void setCancelled(boolean b) {
	event.setCancelled(b);
    }

    public boolean isCancelled() {
	return event.isCancelled();
    }
}
