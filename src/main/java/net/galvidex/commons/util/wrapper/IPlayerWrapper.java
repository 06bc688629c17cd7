/*
 * Lets callers turn a wrapped player's UUID into online or offline player objects, and also offers
 * a console flag.
 */
package net.galvidex.commons.util.wrapper;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public interface IPlayerWrapper {

	public Player getPlayer();

	public OfflinePlayer getOfflinePlayer();

	public UUID getID();

	public boolean isConsole();

}
