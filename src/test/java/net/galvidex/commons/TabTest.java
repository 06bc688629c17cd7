/*
 * Drives Commons' tab API through the Example plug-in. ExampleTab defines a preset of one fixed
 * line and one entry recomputed from the static coins field. ExampleInit registers that handler
 * and records every tab create and remove event. slots() rebuilds what a player sees from the
 * packets the connection recorded and the teams on the player's scoreboard. The handler depends on
 * the max-players system property, which the server reads each time it is asked.
 */
package net.galvidex.commons;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.galvidex.commons.util.abstr.AbstractInit;
import net.galvidex.commons.util.tabapi.PlayerTab;
import net.galvidex.commons.util.tabapi.TabEntryUpdatable;
import net.galvidex.commons.util.tabapi.TabHandler;
import net.galvidex.commons.util.tabapi.TabPreset;
import net.galvidex.commons.util.tabapi.event.PlayerTabCreateEvent;
import net.galvidex.commons.util.tabapi.event.PlayerTabRemoveEvent;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

class TabTest extends ServerTest {

    /**
     * The coins entry reads this field anew each time it is asked for its text, so the tab shows
     * whatever the field holds at the last update.
     */
    static String coins = "5";

    static class ExampleTab extends TabHandler {
        ExampleTab() {
            super(example);
        }

        @Override
        public void setupPresets() {
            // Each preset item is either a plain string, shown as it stands, or a
            // TabEntryUpdatable whose key, here "coins", is what update("coins") refreshes.
            setupPreset(new TabPreset("main", new Object[] { "Welcome to the Example server", new TabEntryUpdatable("coins") {
                public String getUpdatedEntry(PlayerTab playerTab) {
                    return "Coins: " + coins;
                }
            } }));
        }
    }

    /** Example's start-up, as that plug-in writes it. */
    static class ExampleInit extends AbstractInit implements Listener {
        TabHandler handler;
        List<Object> events = new ArrayList<>();

        ExampleInit() {
            super(example);
            // The constructor calls these two itself, so the handler and the listener are live as
            // soon as the object exists; registerCommands is never called here.
            initInstances();
            registerEvents();
        }

        public void initInstances() {
            initHandler(handler = new ExampleTab(), true);
        }

        public void registerEvents() {
            registerListener(this);
        }

        public void registerCommands() {
        }

        public void unload() {
        }

        @EventHandler
        public void onCreate(PlayerTabCreateEvent event) {
            // Both handlers store the PlayerTab, so the test can count events per tab: one after
            // joining and two after quitting.
            events.add(event.getPlayerTab());
        }

        @EventHandler
        public void onRemove(PlayerTabRemoveEvent event) {
            events.add(event.getPlayerTab());
        }
    }

    /** What the player sees in each slot of the tab list: the team's prefix and suffix around the entry's blank name. */
    static List<String> slots(CraftPlayer player) {
        List<String> slots = new ArrayList<>();
        for (String name : player.getHandle().playerConnection.getTabList()) {
            // A name in no team adds nothing, and a name in two teams adds two strings. The list
            // length therefore equals the slot count only when each name sits in exactly one team.
            for (Team team : player.getScoreboard().getTeams())
                if (team.getEntries().contains(name))
                    slots.add(team.getPrefix() + team.getSuffix());
        }
        return slots;
    }

    @Test
    void joiningPlayerGetsSixtySlotsAndPresets() {
        System.setProperty("max-players", "60");
        ExampleInit init = new ExampleInit();
        // Zed joins first, so Ann's list would hold a real player name if the handler did not
        // replace the names.
        server.join("Zed");
        CraftPlayer ann = server.join("Ann");
        // Six scheduler ticks pass before the list is read, so anything the handler queued on join
        // has run by then.
        server.tick(6);
        List<String> names = ann.getHandle().playerConnection.getTabList();
        // A distinct count and a plain count that are both 60 mean no name appears twice.
        assertEquals(60, new HashSet<>(names).size());
        assertEquals(60, names.size());
        assertFalse(names.contains("Ann") || names.contains("Zed"));
        PlayerTab tab = PlayerTab.getByPlayer(init.handler, ann);
        assertEquals(List.of(tab), init.events.stream().filter(t -> t == tab).toList());
        // Index 59 is 2 × 20 + 19 and also 19 × 3 + 2. This check fixes the last corner without
        // showing which argument is the column; the slot check for "online" settles that.
        assertSame(tab.getTabEntryByIndex(59), tab.getByPosition(2, 19));

        tab.applyPreset(init.handler.getTabPreset().get("main"));
        List<String> slots = slots(ann);
        assertEquals(List.of("Welcome to the Example server", "Coins: 5", "", ""), slots.subList(0, 4));
        assertEquals(60, slots.size());
        coins = "9";
        tab.sendUpdate();
        // The value from sendUpdate is checked only after twenty ticks, while update("coins") is
        // checked at once.
        server.tick(20);
        assertEquals("Coins: 9", slots(ann).get(1));
        coins = "11";
        tab.update("coins");
        assertEquals("Coins: 11", slots(ann).get(1));
        // Position (0, 1) lands on slot 3 as read back, that is 1 × 3 + 0, so rows hold three
        // slots and the first argument is the column.
        tab.setUpdatableByPosition(0, 1, new TabEntryUpdatable("online") {
            public String getUpdatedEntry(PlayerTab playerTab) {
                return "Online: 2";
            }
        });
        tab.update("online");
        assertEquals("Online: 2", slots(ann).get(3));

        server.quit(ann);
        // After quitting, the teams that drew her slots are gone from her scoreboard, and the
        // handler no longer maps her to a tab.
        assertTrue(ann.getScoreboard().getTeams().isEmpty());
        assertNull(PlayerTab.getByPlayer(init.handler, ann));
        assertEquals(2, init.events.stream().filter(t -> t == tab).count());
    }

    @Test
    void handlerRefusesFewerThanSixtyPlayers() {
        System.setProperty("max-players", "59");
        // Building the handler alone is enough to throw when max players is 59.
        assertThrows(NumberFormatException.class, ExampleTab::new);
        // With the property cleared, the server falls back to its default of 20.
        System.clearProperty("max-players");
    }
}
