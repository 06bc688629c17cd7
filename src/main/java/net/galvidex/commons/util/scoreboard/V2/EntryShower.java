/*
 * Repeating task that keeps refreshing one entry on its own board until a deadline set at
 * construction. Once the deadline passes or it is cancelled, it cancels itself, which rescores the
 * board, and tells the player the entry expired.
 */
package net.galvidex.commons.util.scoreboard.V2;

import net.galvidex.commons.util.MessageUtility;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EntryShower extends BukkitRunnable {

	private BoardEntry entry;
	private Long timestamp;

	public EntryShower(BoardEntry entry, long expiry) {
		this.entry = entry;
		// expiry is in milliseconds added to now; 5000 expires five seconds later.
		this.timestamp = System.currentTimeMillis() + expiry;

	}

	private boolean cancelled = false;

	@Override
	public void run() {

		if (cancelled || entry == null || System.currentTimeMillis() >= timestamp) {
			Player player = entry.getBoard().getPlayer();
			cancel();
			MessageUtility.message(player, false, "Entry has expired.");
			return;
		}

		entry.getBoard().getBufferedObjective().updateEntry(entry.getName(), "");

	}

	public BoardEntry getEntry() {
		return entry;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void cancel() {
		// super.cancel stops the Bukkit task. The rescore afterwards repositions the remaining
		// lines.
		super.cancel();
		cancelled = true;

		if (entry != null) {
			entry.getBoard().getBufferedObjective().reScore("");

		}

	}

}
