/*
 * Keeps one sidebar Board per player, keyed by UUID. A Board is created from the current default
 * preset when the player joins. On quit it is dropped, and the teams last used by its displayed
 * entries are unregistered. Named presets are held in a separate map under their own names for
 * lookup. On unload, the sidebar slot is cleared for each online player who still has a board.
 */
package net.galvidex.commons.handler;

import java.util.HashMap;
import java.util.UUID;

import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.scoreboard.V2.Board;
import net.galvidex.commons.util.scoreboard.V2.BoardEntry;
import net.galvidex.commons.util.scoreboard.V2.BoardPreset;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.DisplaySlot;

public class BoardHandler extends Handler {

    /**
     * Set by the constructor, so getInstance returns the most recently built handler.
     */
    private static BoardHandler instance;

    public BoardHandler() {
        instance = this;
    }

    private HashMap<String, BoardPreset> boardPresets = new HashMap<String, BoardPreset>();
    /**
     * Stays null until setDefaultPreset is called, so boards created before that get a null
     * preset.
     */
    private BoardPreset defaultPreset = null;

    private HashMap<UUID, Board> playerBoards = new HashMap<UUID, Board>();

    @Override
    public void init() {
    }

    @Override
    public void unload() {
        for (Player player : PlayerUtility.getOnlinePlayers()) {
            if (getPlayerBoard(player) == null)
                continue;
            // Only the SIDEBAR slot of the player's current scoreboard is cleared; the boards stay
            // in playerBoards.
            player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
        }
    }

    public BoardPreset getBoardPreset(String presetName) {
        return boardPresets.get(presetName);
    }

    public void registerBoardPreset(BoardPreset preset) {
        // A preset with the same name replaces the earlier one.
        boardPresets.put(preset.getName(), preset);
    }

    public HashMap<String, BoardPreset> getBoardPresets() {
        return boardPresets;
    }

    public BoardPreset getDefaultPreset() {
        return defaultPreset;
    }

    public void setDefaultPreset(BoardPreset defaultPreset) {
        this.defaultPreset = defaultPreset;
    }

    /**
     * Returns the stored board, or creates and stores one with the default preset held at the time
     * of the call. Setting a different default later does not change boards already stored.
     */
    public Board assure(Player player) {
        UUID uid = player.getUniqueId();
        Board board = null;
        if ((board = playerBoards.get(uid)) == null) {
            board = new Board(player, defaultPreset);
            playerBoards.put(uid, board);
        } else {
            return board;
        }
        return board;
    }

    public void unregister(Player player) {
        UUID uid = player.getUniqueId();
        Board board = null;
        // remove returns a board only if one was stored, so a second call, or a call for a player
        // never assured, does nothing.
        if ((board = playerBoards.remove(uid)) != null) {
            for (BoardEntry entry : board.getBufferedObjective().getDisplayedScores().keySet()) {
                if (entry.getLastTeam() == null)
                    continue;
                // A failing unregister is ignored so that the teams of the remaining entries are
                // still processed.
                try {
                    entry.getLastTeam().unregister();
                } catch (Exception e2) {
                    // do nothing, was trying to unregister a team that already didn't exist
                }
            }
        }
    }

    public Board getPlayerBoard(UUID uid) {
        return playerBoards.get(uid);
    }

    public Board getPlayerBoard(Player player) {
        return getPlayerBoard(player.getUniqueId());
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        assure(event.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        unregister(event.getPlayer());
    }

    public static BoardHandler getInstance() {
        return instance;
    }
}
