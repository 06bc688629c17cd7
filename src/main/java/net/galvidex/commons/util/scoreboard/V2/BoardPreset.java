/*
 * Template for a board layout: a subclass supplies createEntries. apply wipes the board's entries,
 * lets the subclass add its own, sets the title and rebuilds the objective.
 */
package net.galvidex.commons.util.scoreboard.V2;

public abstract class BoardPreset {

	private String name;

	private String boardDisplay;

	public BoardPreset(String name, String boardDisplay) {
		this.name = name;
		this.boardDisplay = boardDisplay;
	}

	/**
	 * Displayed entries lose their teams, and every entry is dropped before createEntries adds the
	 * preset's own.
	 */
	public void apply(Board board) {
		if (!board.getBufferedObjective().getDisplayedScores().isEmpty()) {
			for (BoardEntry entry : board.getBufferedObjective().getDisplayedScores().keySet()) {
				if (entry.getLastTeam() != null) {
					try {
						entry.getLastTeam().unregister();
					} catch (Exception e) {
						// A team that is already unregistered throws; it is skipped so the
						// remaining teams still get unregistered.
						continue;
					}
				}
			}
			board.getBufferedObjective().getDisplayedScores().clear();
		}
		board.getBoardEntries().clear();

		createEntries(board);

		board.getBufferedObjective().setTitle(boardDisplay);
		// remap builds scores and teams for the new entries and sets ready, which later update and
		// reScore calls need.
		board.getBufferedObjective().remap();

	}

	public abstract void createEntries(Board board);

	public String getName() {
		return name;
	}

	public String getBoardDisplay() {
		return boardDisplay;
	}

}
