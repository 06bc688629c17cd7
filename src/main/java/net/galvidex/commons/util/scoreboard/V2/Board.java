/*
 * Ties one player's Bukkit scoreboard to a set of named entries and a BufferedObjective that draws
 * them. Construction picks or creates the scoreboard, builds the objective on it, attaches it to
 * the player and then lets a preset fill the entries. Entries sit in a concurrent map keyed by
 * name. Adding or removing one asks the objective to rescore and flags it for a full update.
 */
package net.galvidex.commons.util.scoreboard.V2;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

@SuppressWarnings({ "deprecation", "unused" })
public class Board {
	private UUID id;

	// Builds state in a fixed order. The scoreboard must be set before the BufferedObjective,
	// whose constructor reads getScoreboard and registers an objective there. The preset runs last
	// because apply uses the objective.
	void initialize(Player player, BoardPreset preset, String boardName) {
		this.id = player.getUniqueId();
		this.presetType = preset;

		// The server's main scoreboard is shared by every player, so it is not reused. A private
		// one keeps its objectives but loses all of its teams.
		if (player.getScoreboard() != null && player.getScoreboard() != Bukkit.getScoreboardManager().getMainScoreboard()) {
			this.scoreboard = player.getScoreboard();
			for (Team team : this.scoreboard.getTeams()) {
				team.unregister();
			}
		} else {
			this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		}
		bufferedObjective = new BufferedObjective(this);
		// setTitle flags requiresUpdate when the title changes.
		bufferedObjective.setTitle(boardName);

		if (player != null) {
			player.setScoreboard(this.scoreboard);
		}
		if (preset != null) {
			preset.apply(this);
		}
	}

	
	public Board(Player player, BoardPreset preset, String boardName) {
		initialize(player, preset, boardName);
	}

	public Board(Player player, BoardPreset preset) {
		initialize(player, preset, "");
	}

	private BoardPreset presetType = null;
	private Scoreboard scoreboard;
	private BufferedObjective bufferedObjective;
	private ConcurrentHashMap<String, BoardEntry> boardEntries = new ConcurrentHashMap<String, BoardEntry>();

	// An entry with the same name replaces the old one in the map; the old one's score and team
	// are not cleared here.
	public void addEntry(String name, int order, BoardEntry.EntryInfo info) {
		boardEntries.put(name, new BoardEntry(this, name, order, info));
		// reScore does nothing until the first remap sets ready, so before that only the update
		// flag has any effect.
		bufferedObjective.reScore("");
		bufferedObjective.setRequiresUpdate(true);
	}

	// No rescore runs here; the flag makes the next update() call do it.
	public void addTimerEntry(String name, BoardEntryTimer timer) {
		boardEntries.put(name, timer);
		bufferedObjective.setRequiresUpdate(true);

	}

	public void removeEntry(String name) {
		if (boardEntries.containsKey(name)) {
			// clear runs while the entry is still mapped, dropping its score line, team and shower
			// before removal.
			boardEntries.get(name).clear();
			boardEntries.remove(name);
			bufferedObjective.reScore("");
			bufferedObjective.setRequiresUpdate(true);

		}
	}

	// Changes only the live objective's header, not title, so the next remap puts title back.
	public void setDisplay(String display) {
		if (getBufferedObjective().getCurrent() != null) {
			getBufferedObjective().getCurrent().setDisplayName(display);
		}
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public BufferedObjective getBufferedObjective() {
		return bufferedObjective;
	}

	public ConcurrentHashMap<String, BoardEntry> getBoardEntries() {
		return boardEntries;
	}
	
	// Looked up by UUID on each call, so this is null while the player is offline.
	public Player getPlayer()	{
		return Bukkit.getPlayer(id);
	}
	
	public UUID getId() {
		return id;
	}
}
