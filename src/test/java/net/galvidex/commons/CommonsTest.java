/*
 * Checks the Commons plugin end to end on the simulated server. It covers the configuration file,
 * shutdown of handlers, the debug and pooling commands, player wrappers, the click relay, and the
 * command framework as another plugin would use it. console(...) captures console output, and
 * getMessages holds a player's chat in the order it arrived. Tests that stop the plugins call
 * start() again so later tests find them running.
 */
package net.galvidex.commons;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.galvidex.commons.handler.BoardHandler;
import net.galvidex.commons.handler.MongoPoolDataHandler;
import net.galvidex.commons.handler.PlayerHandler;
import net.galvidex.commons.util.Debug;
import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.abstr.AbstractInit;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;
import net.galvidex.commons.util.cmdfrmwrk.CommandUsageBy;
import net.galvidex.commons.util.event.PlayerInventoryEvent;
import net.galvidex.commons.util.scoreboard.V2.Board;
import net.galvidex.commons.util.scoreboard.V2.BoardPreset;
import net.galvidex.commons.util.wrapper.PlayerWrapper;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

class CommonsTest extends ServerTest {

    @Test
    void enableWritesTheConfigurationAndReadsItsLimits() throws Exception {
        File file = new File(root.toFile(), "plugins/Commons/configuration.yml");
        // The first enable writes the default file, which holds 5 as the per-pool cap, and the
        // total limit reads 40.
        assertTrue(Files.readString(file.toPath()).contains("maxactionsperpool: 5"));
        assertEquals(40, MongoPoolDataHandler.MAX_ACTIONS_TOTAL);
        server.disablePlugins();
        // Disabling first means the next enable reads the rewritten file instead of the plugin
        // overwriting it.
        Files.writeString(file.toPath(), "mongopool:\n  maxactionsperpool: 7\n  maxactionstotal: 50\n  intervalbetweencheck: 4\n");
        start();
        // All three static limits must come from the rewritten file.
        assertEquals(7, MongoPoolDataHandler.MAX_ACTIONS_PER_POOL);
        assertEquals(50, MongoPoolDataHandler.MAX_ACTIONS_TOTAL);
        assertEquals(4, MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK);
    }

    @Test
    void disableUnloadsEveryHandlerWhenOneThrows() throws Exception {
        BoardHandler.getInstance().setDefaultPreset(new BoardPreset("default", "Title") {
            @Override
            public void createEntries(Board board) {
                board.addEntry("line", 1, new BoardTest.Info("Line ", "one"));
            }
        });
        CraftPlayer alex = server.join("Alex");
        assertNotNull(alex.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
        // Inserted at index 0, the throwing handler comes before every real handler in the list.
        Init.getInstance().getHandlerList().add(0, new Handler() {
            public void init() {
            }

            public void unload() {
                throw new IllegalStateException("broken handler");
            }
        });
        server.disablePlugins();
        // Despite the exception, the board handler removed the sidebar and the pool runner was
        // cancelled.
        assertNull(alex.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
        assertTrue(MongoPoolDataHandler.getInstance().getRunner().isCancelled());
        // Restarting leaves the plugin running for later tests.
        start();
    }

    @Test
    void debugTogglesForConsoleAndPlayer() {
        // Run from the console, debug toggles debugging for the console, and Debug.a then prints
        // there.
        assertTrue(console(() -> server.handle("debug")).contains("Now debugging"));
        assertTrue(console(() -> Debug.a("hello")).contains("DEBUG: hello"));
        CraftPlayer steve = server.join("Steve");
        server.handle("as Steve /debug");
        // Without op, Steve lacks the permission the command checks.
        assertTrue(steve.getMessages().get(0).contains("You don't have permission"));
        steve.setOp(true);
        server.handle("as Steve /debug");
        assertEquals("Now debugging", steve.getMessages().get(1));
        Debug.a("to all");
        // Once Steve is debugging, Debug.a reaches him as his third message.
        assertTrue(steve.getMessages().get(2).endsWith("DEBUG: to all"));
        server.handle("as Steve /debug");
        assertEquals("No longer debugging", steve.getMessages().get(3));
        assertTrue(console(() -> server.handle("debug")).contains("No longer debugging"));
        // With both the console and Steve toggled off, Debug.a prints nothing.
        assertEquals("", console(() -> Debug.a("nobody")));
        server.handle("as Steve /debug now");
        // An extra argument is refused with the usage line, so /debug takes no arguments.
        assertTrue(steve.getMessages().get(4).endsWith("Usage: /debug"));
    }

    @Test
    void otherPluginsCommandIsCheckedBeforeItRuns() {
        List<String> greeted = new ArrayList<>();
        // The AbstractInit is built for the example plugin, so hello is looked up in that plugin's
        // commands.
        new AbstractInit(example) {
            public void initInstances() {
            }

            public void registerEvents() {
            }

            public void registerCommands() {
                registerCommand(getCommandRegistrar(), "hello", new BaseCommand("hello", null, CommandUsageBy.PLAYER) {
                    {
                        setUsage("/<command> <name>");
                        setArgRange(1, 1);
                    }

                    public void execute(CommandSender sender, String[] args) {
                        greeted.add(args[0]);
                    }
                });
            }

            public void unload() {
            }
        }.registerCommands();
        // A PLAYER-only command refuses the console before any argument check.
        assertTrue(console(() -> server.handle("hello Ann")).contains("/hello can't be used from here!"));
        CraftPlayer tom = server.join("Tom");
        server.handle("as Tom /hello");
        server.handle("as Tom /hello Ann");
        // The call with no argument gets the usage with <command> replaced by hello, and only the
        // valid call reaches execute.
        assertTrue(tom.getMessages().get(0).endsWith("Usage: /hello <name>"));
        assertEquals(List.of("Ann"), greeted);
    }

    @Test
    void poolingListsTheLimitsAndPools() {
        // pooling prints the limits and the pools to the console.
        String out = console(() -> server.handle("pooling"));
        assertTrue(out.contains("Mongo Pool Info:"));
        assertTrue(out.contains("- MAX_ACTIONS_PER_POOL " + MongoPoolDataHandler.MAX_ACTIONS_PER_POOL));
        assertTrue(out.contains("- INTERVAL_BETWEEN_CHECK " + MongoPoolDataHandler.INTERVAL_BETWEEN_CHECK));
    }

    @Test
    void joiningPlayerGetsAWrapper() {
        CraftPlayer sam = server.join("Sam");
        // The join made a wrapper for the commons plugin that points back at the player, and the
        // console has a wrapper of its own.
        PlayerWrapper wrapper = (PlayerWrapper) PlayerHandler.getInstance().getPlayerWrapper(commons, sam);
        assertEquals(sam, wrapper.getPlayer());
        assertFalse(wrapper.isConsole());
        assertTrue(PlayerHandler.getInstance().getConsoleWrapper().isConsole());
    }

    @Test
    void clickIsFiredAsPlayerInventoryEventAndCancelledThroughIt() {
        CraftPlayer kim = server.join("Kim");
        List<PlayerInventoryEvent> seen = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onInventory(PlayerInventoryEvent event) {
                seen.add(event);
                event.setCancelled(true);
            }
        }, example);
        // Cancelling the relayed event cancels the original click, which server.click returns.
        assertTrue(server.click(kim).isCancelled());
        assertEquals(kim, seen.get(0).getPlayer());
    }
}
