/*
 * Holds one sidebar line: a fixed name and order, plus an EntryInfo that supplies prefix and
 * suffix text on demand. It also keeps the Bukkit Score, Team and cached strings that
 * BufferedObjective writes back while drawing it. The prefix is the score's entry name and the
 * suffix goes on the team, so the line reads prefix then suffix. showForTime starts an EntryShower
 * that refreshes the line until it expires, and clear undoes what the objective created.
 */
package net.galvidex.commons.util.scoreboard.V2;

import net.galvidex.commons.Commons;

import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Team;

@SuppressWarnings("unused")
public class BoardEntry {

	/**
	 * Queried on every update, rescore and remap. Each result is cut to 16 characters, and an
	 * empty suffix hides the line.
	 */
	public interface EntryInfo {
		public String getPrefix();

		public String getSuffix();
	}

	private Board board;
	private String name;
	/**
	 * Entries are scored from 1 upward in ascending order, so a higher order sits higher in the
	 * sidebar.
	 */
	private int order;
	private EntryInfo info;

	public BoardEntry(Board board, String name, int order, EntryInfo info) {
		this.board = board;
		this.name = name;
		this.order = order;
		this.info = info;
	}

	private EntryShower shower = null;
	private boolean showing = false;

	private Score scoreObject;
	/**
	 * Position given by the last reScore or remap; updateEntry reapplies it after building a new
	 * score.
	 */
	private int currentScoreIndex;
	private String currentPrefix;
	private Team lastTeam;
	/**
	 * Prefix plus suffix as last drawn, compared case-insensitively to skip redundant redraws.
	 */
	private String currentDisplayed;

	public String getName() {
		return name;
	}

	/**
	 * Any earlier shower is cancelled first, so only one refresh task runs per entry. The new one
	 * runs off the main thread every 2 ticks, starting at once.
	 */
	public void showForTime(long cooldown) {
		if (getShower() != null) {
			getShower().cancel();
		}
		EntryShower shower = new EntryShower(this, cooldown);
		setShower(shower);
		shower.runTaskTimerAsynchronously(Commons.getInstance(), 0, 2);
	}

	public EntryShower getShower() {
		return shower;
	}

	public void setShower(EntryShower shower) {
		this.shower = shower;
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/**
	 * Fields are nulled before the Bukkit calls. Cancelling a live shower triggers reScore, which
	 * rebuilds a score and team for any still-mapped entry with a non-empty suffix.
	 */
	public void clear() {
		if (scoreObject != null) {
			Score res = scoreObject;
			setScoreObject(null);
			// resetScores removes this entry name's score from every objective on the scoreboard.
			res.getScoreboard().resetScores(res.getEntry());
		}
		if (lastTeam != null) {
			Team res = lastTeam;
			setLastTeam(null);
			res.unregister();
		}

		if (getShower() != null && !getShower().isCancelled()) {
			getShower().cancel();
		}
		// Leaving displayedScores lets later passes treat the entry as not drawn.
		if (board.getBufferedObjective().getDisplayedScores().containsKey(this)) {
			board.getBufferedObjective().getDisplayedScores().remove(this);
		}

	}

	public Team getLastTeam() {
		return lastTeam;
	}

	public void setLastTeam(Team lastTeam) {
		this.lastTeam = lastTeam;
	}

	public String getCurrentPrefix() {
		return currentPrefix;
	}

	public void setCurrentPrefix(String currentPrefix) {
		this.currentPrefix = currentPrefix;
	}

	public String getCurrentDisplayed() {
		return currentDisplayed;
	}

	public void setCurrentDisplayed(String currentDisplayed) {
		this.currentDisplayed = currentDisplayed;
	}

	public int getCurrentScoreIndex() {
		return currentScoreIndex;
	}

	public void setCurrentScoreIndex(int currentScoreIndex) {
		this.currentScoreIndex = currentScoreIndex;
	}

	public Score getScoreObject() {
		return scoreObject;
	}

	public void setScoreObject(Score scoreObject) {
		this.scoreObject = scoreObject;
	}

	public int getOrder() {
		return order;
	}

	public Board getBoard() {
		return board;
	}

	public EntryInfo getInfo() {
		return info;
	}

}
