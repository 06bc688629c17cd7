/*
 * A board entry that also repeats on the Bukkit scheduler. Each period it asks every online
 * player's board to refresh the entry with its name. Instances are tracked in a static name-keyed
 * map, so only one timer per name is scheduled. setCancelled(true) stops the task and unregisters
 * it, and setCancelled(false) schedules it again.
 */
package net.galvidex.commons.util.scoreboard.V2;

import java.util.HashMap;

import net.galvidex.commons.Commons;
import net.galvidex.commons.handler.BoardHandler;
import net.galvidex.commons.util.PlayerUtility;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BoardEntryTimer extends BoardEntry implements Runnable {

	/**
	 * Shared by all boards; a timer whose name is already registered is not scheduled.
	 */
	private static HashMap<String, BoardEntryTimer> entryTimers = new HashMap<String, BoardEntryTimer>();

	private long tick;
	/**
	 * Stays -1 until the first scheduling.
	 */
	private int taskId = -1;

	public BoardEntryTimer(Board board, long tick, String name, int order, EntryInfo info) {
		super(board, name, order, info);
		this.tick = tick;
		// Scheduling starts here with no initial delay, repeating every tick ticks.
		registerTimer();
	}

	// Timer without a board, order or entry info.
	public BoardEntryTimer(String name, long tick) {
		super(null, name, -1, null);
		this.tick = tick;
		registerTimer();
	}

	private boolean cancelled = false;

	public long getTick() {
		return tick;
	}

	@Override
	public void run() {

		if (cancelled) {
			return;
		}
		// Runs off the main thread. Every board that has an entry under this name is refreshed,
		// not only this entry's board; others ignore it.
		for (Player player : PlayerUtility.getOnlinePlayers()) {
			Board board = BoardHandler.getInstance().getPlayerBoard(player);
			if (board != null) {
				board.getBufferedObjective().updateEntry(getName(), "");
			}
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public static HashMap<String, BoardEntryTimer> getEntryTimers() {
		return entryTimers;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
		if (cancelled) {
			Bukkit.getScheduler().cancelTask(taskId);
			// The two-argument remove drops the mapping only if it still points at this instance.
			entryTimers.remove(getName(), this);
		} else {
			registerTimer();
		}
	}

	public void registerTimer() {
		if (!isTimerRegistered()) {
			entryTimers.put(this.getName(), this);
			taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(Commons.getInstance(), this, 0, tick);
		}

	}

	/**
	 * Valid while not cancelled and either boardless or its board's player is online.
	 */
	public boolean isValid() {
		return !isCancelled() && (this.getBoard() == null || this.getBoard().getPlayer() != null);
	}

	public boolean isTimerRegistered() {
		return entryTimers.containsKey(this.getName());
	}

}
