/*
 * Draws a board's entries into a sidebar objective: one score per line, named by the prefix, and
 * one team per line whose suffix holds the rest of the text. update and updateEntry change lines
 * in place. reScore reassigns positions and creates missing scores and teams. remap builds a whole
 * new objective under the other of two alternating names, fills it, shows it and then unregisters
 * the old one. Nothing draws until the first remap sets ready, and hide stops all of it.
 */
package net.galvidex.commons.util.scoreboard.V2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class BufferedObjective {

	private static final int MAX_LENGTH = 48;

	private String title;
	private String baseName;
	private Board board;

	public BufferedObjective(Board board) {
		this.board = board;
		scoreboard = board.getScoreboard();
		baseName = generateBaseName();
		hidden = false;
		// The first objective is named with suffix "_1" and is not shown; remap later replaces it.
		// "dummy" criteria means scores change only through setScore.
		current = scoreboard.registerNewObjective(getNextObjectiveName(), "dummy");

	}

	private DisplaySlot displaySlot = DisplaySlot.SIDEBAR;
	private Scoreboard scoreboard;
	private Objective current;
	private List<Team> currentTeams = new ArrayList<Team>();
	/**
	 * Entries that currently have a line, each mapped to the prefix it uses.
	 */
	private HashMap<BoardEntry, String> displayedScores = new HashMap<>();
	private boolean ready = false;
	private boolean requiresUpdate = false;
	private int objCount;
	private int teamCount;
	private boolean remapping = false;
	private boolean hidden = false;

	public Objective getCurrent() {
		return current;
	}

	public void update() {

		if (!ready || hidden || displaySlot == null) {
			return;
		}

		// requiresUpdate is cleared only by remap, so until then each call runs a full reScore
		// instead of the per-entry pass.
		if (requiresUpdate) {
			reScore("req update");
			return;
		}

		boolean needsRescore = false;
		for (Iterator<BoardEntry> iterator = board.getBoardEntries().values().iterator(); iterator.hasNext();) {
			BoardEntry entry = iterator.next();

			String prefix = entry.getInfo().getPrefix();
			// Example: a 20-character prefix keeps its first 16 characters.
			if (prefix.length() > 16) {
				prefix = prefix.substring(0, 16);
			}

			String suffix = entry.getInfo().getSuffix();
			if (suffix.length() > 16) {
				suffix = suffix.substring(0, 16);
			}

			// An empty suffix hides the line. The entry is cleared and unlisted, and a rescore
			// closes the gap it leaves.
			if (suffix.isEmpty()) {
				if (displayedScores.containsKey(entry)) {
					entry.setCurrentDisplayed("");
					entry.setShowing(false);
					entry.clear();
					displayedScores.remove(entry);
					needsRescore = true;

				}
				continue;
			}

			// The comparison ignores case, so a change from "Gold" to "GOLD" is not redrawn.
			if (!((prefix + suffix).equalsIgnoreCase(entry.getCurrentDisplayed()))) {

				// An entry not yet showing has no position, so it waits for the rescore at the end
				// of the pass.
				if (!entry.isShowing()) {
					needsRescore = true;
				} else {

					entry.setCurrentDisplayed(prefix + suffix);

					Team team = null;
					// The prefix is the score's entry name, so a new prefix needs a new score and
					// a new team holding it. An unchanged prefix only needs the suffix set on the
					// existing team.
					if (!prefix.equalsIgnoreCase(entry.getCurrentPrefix())) {

						// Clearing if we have a new prefix.

						entry.clear();

						Score score = current.getScore(prefix);

						entry.setScoreObject(score);

						team = scoreboard.registerNewTeam(getNextTeamName());
						entry.setLastTeam(team);
						team.addEntry(prefix);

					} else {
						team = entry.getLastTeam();
					}

					entry.setCurrentPrefix(prefix);
					displayedScores.put(entry, prefix);

					team.setSuffix(suffix);
					// Reuses the position from the last reScore or remap instead of computing one.
					entry.getScoreObject().setScore(entry.getCurrentScoreIndex());
				}

			}

			entry.setShowing(true);

		}

		if (needsRescore) {
			reScore("");
		}

	}

	public void updateEntry(String entryName, String reason) {

		BoardEntry entry = board.getBoardEntries().get(entryName);

		if (entry != null) {
			updateEntry(entry, reason);
		}

	}

	/**
	 * Same per-entry logic as update, but for one entry. Any case that needs a new position hands
	 * off to reScore and returns.
	 */
	public void updateEntry(BoardEntry entry, String reason) {

		if (displaySlot == null || hidden || !ready) {
			return;
		}

		String prefix = entry.getInfo().getPrefix();
		if (prefix.length() > 16) {
			prefix = prefix.substring(0, 16);
		}

		String suffix = entry.getInfo().getSuffix();
		if (suffix.length() > 16) {
			suffix = suffix.substring(0, 16);
		}

		// reScore then clears this entry and removes it from displayedScores.
		if (suffix.isEmpty()) {
			if (displayedScores.containsKey(entry)) {
				entry.setCurrentDisplayed("");
				entry.setShowing(false);
				reScore(reason);
				return;
			}
		} else {
			if (!((prefix + suffix).equalsIgnoreCase(entry.getCurrentDisplayed()))) {

				if (!entry.isShowing()) {
					reScore(reason);
					return;

				} else {

					entry.setCurrentDisplayed(prefix + suffix);

					Team team = null;
					if (!prefix.equalsIgnoreCase(entry.getCurrentPrefix())) {

						// Clearing if we have a new prefix.

						entry.clear();

						Score score = current.getScore(prefix);

						entry.setScoreObject(score);

						team = scoreboard.registerNewTeam(getNextTeamName());
						entry.setLastTeam(team);
						team.addEntry(prefix);

					} else {
						team = entry.getLastTeam();
					}

					entry.setCurrentPrefix(prefix);
					displayedScores.put(entry, prefix);

					// After clear, currentPrefix is kept while the team and score are null, so a
					// matching prefix can reach here with nothing to write.
					if (team != null) {
						team.setSuffix(suffix);
					}
					if (entry.getScoreObject() != null) {
						entry.getScoreObject().setScore(entry.getCurrentScoreIndex());
					}
				}
			}

			entry.setShowing(true);
		}

	}

	public HashMap<BoardEntry, String> getDisplayedScores() {
		return displayedScores;
	}

	private String formatStr(String string) {

		return string;

	}

	public void reScore(String reason) {
		if (!ready || hidden) {
			return;
		}

		TreeMap<Integer, BoardEntry> rescoreEntries = new TreeMap<>();

		for (Iterator<BoardEntry> iterator = board.getBoardEntries().values().iterator(); iterator.hasNext();) {

			BoardEntry entry = iterator.next();

			String prefix = entry.getInfo().getPrefix();
			if (prefix.length() > 16) {
				prefix = prefix.substring(0, 16);
			}

			String suffix = entry.getInfo().getSuffix();
			if (suffix.length() > 16) {
				suffix = suffix.substring(0, 16);
			}
			if (suffix.isEmpty()) {
				if (displayedScores.containsKey(entry)) {
					entry.setCurrentDisplayed("");
					entry.setShowing(false);
					entry.clear();
				}
				continue;
			}

			// A missing score or team gets a fresh pair under the current objective.
			if (entry.getScoreObject() == null || entry.getLastTeam() == null) {

				Score score = current.getScore(prefix);
				Team team = scoreboard.registerNewTeam(getNextTeamName());

				entry.setLastTeam(team);

				team.setSuffix(suffix);
				team.addEntry(prefix);

				entry.setScoreObject(score);
				entry.setCurrentPrefix(prefix);
				entry.setCurrentDisplayed(prefix + suffix);

			} else {
				if (entry.getLastTeam() != null) {
					Team team = entry.getLastTeam();
					team.setSuffix(suffix);
				}
			}

			displayedScores.put(entry, prefix);
			
			// Moving down until a free slot is found.
			int slot = entry.getOrder();
			
			while (rescoreEntries.containsKey(slot))	{
				slot--;
			}
			
			rescoreEntries.put(slot, entry);
			entry.setShowing(true);
		}
		// Ascending slots get scores from 1 up, so the highest order ends at the top.
		int nextIndex = 1;

		for (int val : rescoreEntries.keySet()) {

			BoardEntry entry = rescoreEntries.get(val);

			entry.setCurrentScoreIndex(nextIndex);
			entry.getScoreObject().setScore(nextIndex);
			nextIndex++;
		}

	}

	/**
	 * Rebuilds the whole sidebar on a second objective so the switch happens in one step. The
	 * remapping flag stops a nested call from starting another build.
	 */
	public void remap() {
		if (remapping || hidden) {
			return;
		}

		remapping = true;

		requiresUpdate = false;

		// Recreating an original and rescoring it.

		String nextName = getNextObjectiveName();

		// If there's an existing copy then attempt to clean it up first.

		if (scoreboard.getObjective(nextName) != null) {
			scoreboard.getObjective(nextName).unregister();
		}

		Objective buffer = scoreboard.registerNewObjective(nextName, "dummy");

		buffer.setDisplayName(title);

		List<Team> bufferTeams = new ArrayList<>();
		TreeMap<Integer, BoardEntry> bufferEntries = new TreeMap<>();

		for (BoardEntry entry : board.getBoardEntries().values()) {

			String prefix = entry.getInfo().getPrefix();

			if (prefix.length() > 16) {
				prefix = prefix.substring(0, 16);
			}

			String suffix = entry.getInfo().getSuffix();

			if (suffix.length() > 16) {
				suffix = suffix.substring(0, 16);
			}
			if (suffix.isEmpty()) {
				if (displayedScores.containsKey(entry)) {
					entry.setCurrentDisplayed("");
					entry.setShowing(false);
					entry.clear();
				}
				continue;
			}

			entry.setCurrentDisplayed(prefix + suffix);

			// Drops the old score line and team, so each entry ends with only the new pair on the
			// buffer.
			entry.clear();

			Score score = buffer.getScore(prefix);

			Team team = scoreboard.registerNewTeam(getNextTeamName());
			entry.setLastTeam(team);
			bufferTeams.add(team);
			team.setSuffix(suffix);
			entry.setScoreObject(score);
			entry.setCurrentPrefix(prefix);

			displayedScores.put(entry, prefix);
			team.addEntry(prefix);
			
			int slot = entry.getOrder();
			
			while (bufferEntries.containsKey(slot))	{
				slot--;
			}
			
			
			bufferEntries.put(slot, entry);

			entry.setShowing(true);

		}

		int nextIndex = 1;

		for (int val : bufferEntries.keySet()) {

			BoardEntry entry = bufferEntries.get(val);

			entry.setCurrentScoreIndex(nextIndex);
			entry.getScoreObject().setScore(nextIndex);
			nextIndex++;
		}

		Objective oldObjective = current;
		
		
		// The new objective takes the sidebar before the old one is unregistered, so the sidebar
		// never goes empty.
		buffer.setDisplaySlot(DisplaySlot.SIDEBAR);
		displaySlot = DisplaySlot.SIDEBAR;
		

		// On the first remap ready is false, so the constructor's objective stays registered until
		// its name comes round again.
		if (ready && oldObjective != null) {

			oldObjective.unregister();
		}
		
		current = buffer;

		currentTeams = bufferTeams;

		ready = true;
		remapping = false;

		if (board.getPlayer() != null) {
			// Re-attaches the scoreboard so the player sees the rebuilt sidebar.
			board.getPlayer().setScoreboard(scoreboard);
		}

	}

	/**
	 * Hiding clears the slot and nulls displaySlot, which stops update and updateEntry. Unhiding
	 * runs remap, which shows the sidebar again.
	 */
	public void hide(boolean value) {
		hidden = value;
		if (value) {
			if (displaySlot != null) {
				this.scoreboard.clearSlot(displaySlot);
				setDisplaySlot(null);
			}

		} else {
			remap();
		}
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	public void setDisplaySlot(DisplaySlot displaySlot) {
		this.displaySlot = displaySlot;
		this.current.setDisplaySlot(displaySlot);
	}

	private String generateBaseName() {
		Random random = new Random();
		StringBuilder builder = new StringBuilder();

		// Each random int adds up to 8 hex digits, so usually two ints are appended before the
		// result is cut to 14.
		while (builder.length() < 14) {
			builder.append(Integer.toHexString(random.nextInt()));
		}

		return builder.toString().substring(0, 14);
	}

	private String getNextObjectiveName() {
		objCount++;
		// Alternates the suffix: count 1 gives "_1", 2 gives "_0", 3 gives "_1".
		return baseName + "_" + objCount % 2;
	}

	/**
	 * The first 9 base characters plus a running counter that wraps at 999999, so a name is at most
	 * 16 characters.
	 */
	private String getNextTeamName() {
		teamCount++;
		// Example: teamCount 1000000 gives 1000000 % 999999 = 1, so names repeat after the wrap.
		return baseName.substring(0, 9) + "_" + teamCount % 999999;
	}

	public boolean isRequiresUpdate() {
		return requiresUpdate;
	}

	public void setRequiresUpdate(boolean requiresUpdate) {
		this.requiresUpdate = requiresUpdate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// Setting the same title again does not flag an update.
		if (this.title == null || !this.title.equals(title)) {
			this.title = title;
			setRequiresUpdate(true);
		}
	}

	public String getBaseName() {
		return baseName;
	}

	public int getObjCount() {
		return objCount;
	}

	public int getTeamCount() {
		// Counts the teams built by the last remap, not the running teamCount.
		return currentTeams.size();
	}

	public static int getMaxLength() {
		return MAX_LENGTH;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}


}
