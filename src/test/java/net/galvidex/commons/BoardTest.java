/*
 * Drives the V2 scoreboard through the simulated server and reads back what a player would see in
 * the sidebar. Each test applies a BoardPreset whose entries take their text from mutable Info
 * objects. It then changes those fields, triggers a redraw and compares the sidebar lines. sidebar
 * also checks that the scores are distinct and that the top score equals the line count. The tests
 * share one handler, so the test that sets a default preset clears it again at its end.
 */
package net.galvidex.commons;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.galvidex.commons.handler.BoardHandler;
import net.galvidex.commons.util.scoreboard.V2.Board;
import net.galvidex.commons.util.scoreboard.V2.BoardEntry;
import net.galvidex.commons.util.scoreboard.V2.BoardEntryTimer;
import net.galvidex.commons.util.scoreboard.V2.BoardPreset;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

class BoardTest extends ServerTest {

    /**
     * The mutable prefix and suffix let a test change an entry's text and then ask the board to
     * redraw.
     */
    static class Info implements BoardEntry.EntryInfo {
        String prefix;
        String suffix;

        Info(String prefix, String suffix) {
            this.prefix = prefix;
            this.suffix = suffix;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getSuffix() {
            return suffix;
        }
    }

    /** The sidebar's lines as the player sees them, top first: the score's entry, then its team's suffix. */
    static List<String> sidebar(Player player) {
        Scoreboard scoreboard = player.getScoreboard();
        Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);
        // The descending comparator puts the highest score, which is the top sidebar line, first.
        Map<Integer, String> lines = new TreeMap<>((a, b) -> b - a);
        for (String entry : scoreboard.getEntries()) {
            for (Score score : scoreboard.getScores(entry)) {
                if (score.getObjective() != sidebar)
                    continue;
                String suffix = "";
                for (Team team : scoreboard.getTeams())
                    suffix = team.getEntries().contains(entry) ? team.getSuffix() : suffix;
                // A second line with the same score fails here, so tied entry scores must end up
                // as distinct sidebar scores.
                assertNull(lines.put(score.getScore(), entry + suffix));
            }
        }
        // Example: three lines need a top score of 3. With no lines the expected value is 0.
        assertEquals(lines.size(), lines.keySet().iterator().hasNext() ? lines.keySet().iterator().next() : 0);
        return new ArrayList<>(lines.values());
    }

    static Board board(String name) {
        // Joins a new player and returns the board the handler made for that player.
        return BoardHandler.getInstance().getPlayerBoard(server.join(name));
    }

    @Test
    void joiningPlayerGetsTheDefaultPresetsBoard() {
        Info coins = new Info("Coins: ", "5"), rank = new Info("Rank: ", "VIP"), site = new Info("Site: ", "example.net");
        BoardHandler.getInstance().setDefaultPreset(new BoardPreset("main", "Example") {
            @Override
            public void createEntries(Board board) {
                // Entries are added out of score order, yet the sidebar must read coins (3), rank
                // (2), site (1).
                board.addEntry("site", 1, site);
                board.addEntry("coins", 3, coins);
                board.addEntry("rank", 2, rank);
            }
        });
        CraftPlayer ann = server.join("Ann");
        Board board = BoardHandler.getInstance().getPlayerBoard(ann);
        assertEquals("Example", ann.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
        assertEquals(List.of("Coins: 5", "Rank: VIP", "Site: example.net"), sidebar(ann));

        coins.suffix = "7";
        // update redraws every entry from its Info.
        board.getBufferedObjective().update();
        rank.suffix = "Admin";
        // updateEntry redraws only the named entry, and that is enough here because only rank
        // changed.
        board.getBufferedObjective().updateEntry("rank", "");
        assertEquals(List.of("Coins: 7", "Rank: Admin", "Site: example.net"), sidebar(ann));
        site.suffix = "";
        // An empty suffix removes the line, as the next assertion shows.
        board.getBufferedObjective().update();
        assertEquals(List.of("Coins: 7", "Rank: Admin"), sidebar(ann));
        board.removeEntry("rank");
        assertEquals(List.of("Coins: 7"), sidebar(ann));

        Objective before = ann.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        // remap swaps in a new sidebar objective, unregisters the old one and keeps the lines.
        board.getBufferedObjective().remap();
        assertNotSame(before, ann.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
        assertNull(ann.getScoreboard().getObjective(before.getName()));
        assertEquals(List.of("Coins: 7"), sidebar(ann));
        // hide(true) takes the sidebar away, and hide(false) brings back the same lines.
        board.getBufferedObjective().hide(true);
        assertNull(ann.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
        board.getBufferedObjective().hide(false);
        assertEquals(List.of("Coins: 7"), sidebar(ann));

        coins.suffix = "";
        site.suffix = "example.net";
        // With coins blanked and only site redrawn, site returns and the coins line is gone.
        board.getBufferedObjective().updateEntry("site", "");
        assertEquals(List.of("Site: example.net"), sidebar(ann));
        coins.suffix = "7";
        board.getBufferedObjective().update();
        assertEquals(List.of("Coins: 7", "Site: example.net"), sidebar(ann));
        // A blank value set while hidden must not stop the next update from showing coins again.
        board.getBufferedObjective().hide(true);
        coins.suffix = "";
        board.getBufferedObjective().hide(false);
        coins.suffix = "7";
        board.getBufferedObjective().update();
        assertEquals(List.of("Coins: 7", "Site: example.net"), sidebar(ann));

        server.quit(ann);
        assertTrue(ann.getScoreboard().getTeams().isEmpty());
        // Quitting clears the teams on the player's scoreboard. Rejoining builds a new board from
        // the default preset, whose shared Info objects now hold 7, Admin and example.net.
        assertEquals(List.of("Coins: 7", "Rank: Admin", "Site: example.net"), sidebar(server.join("Ann")));
        // Clearing the default leaves later joins with no sidebar, which the next test relies on.
        BoardHandler.getInstance().setDefaultPreset(null);
    }

    @Test
    void linesFollowEntryOrderAndTiesStepDown() {
        Board board = board("Bea");
        Player bea = board.getPlayer();
        // A new board shows no sidebar until a preset is applied.
        assertNull(bea.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
        new BoardPreset("ties", "Ties") {
            @Override
            public void createEntries(Board board) {
                board.addEntry("a", 5, new Info("A", "1"));
                // a and b tie at 5.
                board.addEntry("b", 5, new Info("B", "2"));
                board.addEntry("c", 4, new Info("C", "3"));
                board.addEntry("high", 17, new Info("High", "!"));
                board.addEntry("low", -2, new Info("Low", "!"));
            }
        }.apply(board);
        List<String> lines = sidebar(bea);
        assertEquals("High!", lines.get(0));
        assertEquals(List.of("C3", "Low!"), lines.subList(3, 5));
        // reScore must keep the same lines in the same order.
        board.getBufferedObjective().reScore("");
        assertEquals(lines, sidebar(bea));
    }

    @Test
    void teamNamesStayWithinTheLimitInALongSession() {
        Info info = new Info("A", "1");
        Board board = board("Fay");
        new BoardPreset("long", "Long") {
            @Override
            public void createEntries(Board board) {
                board.addEntry("line", 1, info);
            }
        }.apply(board);
        // 100000 redraws with an alternating prefix: a redraw that coined ever-longer team names
        // would fail before the final A1 is reached.
        for (int i = 0; i < 100000; i++) {
            info.prefix = i % 2 == 0 ? "B" : "A";
            board.getBufferedObjective().update();
        }
        assertEquals(List.of("A1"), sidebar(board.getPlayer()));
    }

    @Test
    void timerRedrawsItsLineOnEveryBoard() {
        Info clock = new Info("Time: ", "0");
        Board first = board("Cid"), second = board("Dee");
        for (Board board : List.of(first, second)) {
            new BoardPreset("clock", "Clock") {
                @Override
                public void createEntries(Board board) {
                    // Both boards share one Info, so a single change must show on both.
                    board.addTimerEntry("clock", new BoardEntryTimer(board, 2, "clock", 1, clock));
                }
            }.apply(board);
        }
        clock.suffix = "1";
        // Two ticks are enough for both timers to redraw.
        server.tick(2);
        assertEquals(List.of("Time: 1"), sidebar(first.getPlayer()));
        assertEquals(List.of("Time: 1"), sidebar(second.getPlayer()));
    }

    @Test
    void shownEntryExpires() throws Exception {
        Board board = board("Eve");
        new BoardPreset("shown", "Shown") {
            @Override
            public void createEntries(Board board) {
                board.addEntry("news", 1, new Info("News: ", "hi"));
            }
        }.apply(board);
        CraftPlayer eve = (CraftPlayer) board.getPlayer();
        // showForTime is given 400, and the test waits 450 ms of real time before the expiry
        // message appears. The expiry follows the clock, and the ticks only let the board notice
        // it.
        board.getBoardEntries().get("news").showForTime(400);
        server.tick(4);
        assertEquals(List.of("News: hi"), sidebar(eve));
        // Four ticks right after showing are too soon for expiry.
        assertFalse(eve.getMessages().contains("Entry has expired."));
        Thread.sleep(450);
        server.tick(4);
        assertTrue(eve.getMessages().contains("Entry has expired."));
    }
}
