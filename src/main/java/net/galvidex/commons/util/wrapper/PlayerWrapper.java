/*
 * Wraps either a player, kept only as a UUID, or the console sender. Each getter asks Bukkit to
 * look up the UUID on every call rather than keeping player objects.
 */
package net.galvidex.commons.util.wrapper;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class PlayerWrapper implements IPlayerWrapper, IConsoleWrapper {

	private UUID uid;
	private boolean console;

	public PlayerWrapper(Player p) {
		this.uid = p.getUniqueId();
	}

	public PlayerWrapper(UUID id) {
		this.uid = id;
	}

	/**
	 * The sender itself is not stored: uid stays null and console is the only field set.
	 */
	public PlayerWrapper(ConsoleCommandSender sender) {
		this.console = true;
	}

	public Player getPlayer() {
		return Bukkit.getPlayer(this.uid);
	}

	public OfflinePlayer getOfflinePlayer() {
		return Bukkit.getOfflinePlayer(this.uid);
	}

	public UUID getID() {
		return this.uid;
	}

	public boolean isConsole() {
		return this.console;
	}

}
