/*
 * Exercises the Commons utilities through the Example plug-in and players joined on the shared
 * server. It covers message routing and formatting, configuration and language files under
 * Example's data folder, permission group lookup, the JSON stringer and debug messages. Players
 * and files persist across the tests of the class, and MessageUtility's prefix is static, so the
 * message test empties it when done.
 */
package net.galvidex.commons;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.galvidex.commons.util.Debug;
import net.galvidex.commons.util.LanguageFile;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PluginConfiguration;
import net.galvidex.commons.util.hook.PermissionsHook;
import net.galvidex.commons.util.hook.group.PermissionsGroup;
import net.galvidex.commons.util.json.JSONStringer;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class UtilityTest extends ServerTest {

    @Test
    void messageUtilitySendsToEachKindOfReceiver() {
        CraftPlayer ann = server.join("Ann"), bob = server.join("Bob");
        ann.setOp(true);
        MessageUtility.setPrefix("[Ex]");
        // With the flag true, the prefix and a space go first and "&a" becomes green. The empty
        // message returns false and adds nothing to Ann's list.
        assertTrue(MessageUtility.message(ann, true, "&ahi"));
        // The cast picks the CommandSender overload; with the flag false, no prefix is added.
        assertTrue(MessageUtility.message((org.bukkit.command.CommandSender) bob, false, "&lbold"));
        assertFalse(MessageUtility.message(ann, false, ""));
        assertEquals(List.of("[Ex] " + ChatColor.GREEN + "hi"), ann.getMessages());
        assertEquals(List.of(ChatColor.BOLD + "bold"), bob.getMessages());
        // The console gets the prefix too; println supplies the newline, and console() strips any
        // colour.
        assertEquals("[Ex] console\n", console(() -> MessageUtility.message(server.getConsoleSender(), true, "console")));

        MessageUtility.message(List.<Player>of(ann, bob), false, "list");
        MessageUtility.message(new Player[] { bob }, true, "array");
        // An empty list of receivers returns false.
        assertFalse(MessageUtility.message(List.<Player>of(), false, "nobody"));
        CraftPlayer cal = server.join("Cal");
        cal.getPermissions().add("example.news");
        // Ann also receives "news", as her list shows, though only Cal was given example.news.
        MessageUtility.message("example.news", false, "news");
        assertEquals(List.of("news"), cal.getMessages());
        // Bob's own list goes straight from "array" to the title, so the staff line reached Ann,
        // an op, and not its sender.
        MessageUtility.sendStaffChatMessage(bob, "help");
        assertEquals(List.of("list", "news", ChatColor.AQUA + "[SC] " + ChatColor.AQUA + "Bob: help"), ann.getMessages().subList(1, 4));
        assertEquals(List.of("list", "[Ex] array"), bob.getMessages().subList(1, 3));

        // The title takes the colour and each item takes the "- " bullet; the one-argument form
        // sends the items bare.
        MessageUtility.sendList(bob, ChatColor.GOLD, "Title", "- ", new String[] { "a", "b" });
        MessageUtility.sendList(bob, new String[] { "c" });
        assertTrue(MessageUtility.noPermission(bob));
        assertEquals(List.of(ChatColor.GOLD + "Title", "- a", "- b", "c", ChatColor.RED + "You don't have permission to perform this command!"),
                bob.getMessages().subList(3, 8));
        // The words from index 1 on are each followed by a space, so the result ends in one.
        assertEquals("b c ", MessageUtility.buildString(new String[] { "a", "b", "c" }, 1));
        // The prefix is still "[Ex]" at this point, yet log prints the text alone.
        assertEquals("logged\n", console(() -> MessageUtility.log("logged")));
        // The prefix is static, so it is emptied for any test that runs later.
        MessageUtility.setPrefix("");
    }

    @Test
    void configurationAndLanguageFilesAreWrittenOnceAndReadBack() {
        class Settings extends PluginConfiguration {
            Settings(int custom) {
                // The second instance passes 8 yet reads 7, so what the first instance wrote to
                // example.yml wins over a value given on a later construction.
                super(example, "example", config -> config.set("custom.value", custom));
            }

            public void setupConfig() {
            }
        }
        Settings first = new Settings(7);
        assertEquals(new File(example.getDataFolder(), "example.yml"), first.getFile());
        // This test sets neither limits.max nor greeting.
        assertEquals(3, first.getConfig().getInt("limits.max"));
        assertEquals(7, first.getConfig().getInt("custom.value"));
        // A missing key gives an empty string, not null.
        assertEquals("", first.getMessage("missing"));
        Settings second = new Settings(8);
        assertEquals("Hello", second.getMessage("greeting"));
        assertEquals(7, second.getConfig().getInt("custom.value"));

        LanguageFile english = new LanguageFile(example, "en") {
            public void setupMessages() {
            }
        };
        assertTrue(new File(example.getDataFolder(), "lang/en.yml").exists());
        String welcome = LanguageFile.replaceVariable(english.getMessage("welcome"), 1, "Ann");
        // "$5" survives as text, so a dollar sign in the replacement is not read as a group
        // reference. The variable can be named by an int or by a string.
        assertEquals("Welcome Ann, you have $5 coins", LanguageFile.replaceVariable(welcome, "2", "$5"));
        assertEquals("", english.getMessage("missing"));

        // Neither an unknown configuration name nor the "fr" language writes anything to out or
        // err while being built.
        assertEquals("", console(() -> new PluginConfiguration(example, "unbundled") {
            public void setupConfig() {
            }
        }));
        assertEquals("", console(() -> new LanguageFile(example, "fr") {
            public void setupMessages() {
            }
        }));
    }

    @Test
    void permissionsHookFindsGroupsByNameFirstOneKept() {
        PermissionsHook hook = new PermissionsHook("Perms") {
            public void setup() {
            }

            public PermissionsGroup getPlayersGroup(UUID uid) {
                return null;
            }

            public HashMap<Integer, HashMap<PermissionsGroup, List<UUID>>> fetchPlayersByWeight() {
                return null;
            }
        };
        hook.addPermissionsGroup(new PermissionsGroup("Admin", 10, "[A]"));
        // Lookup ignores case, and the later "admin" with weight 1 does not replace the first
        // "Admin", as the checks below show.
        hook.addPermissionsGroup(new PermissionsGroup("admin", 1));
        PermissionsGroup admin = hook.getPermissionsGroup("ADMIN");
        assertEquals("Admin", admin.getGroupName());
        assertEquals(10, admin.getWeight());
        assertEquals("[A]", admin.getPrefix());
        // No colour was given, so the colour string is empty rather than null.
        assertEquals("", admin.getColorStr());
        assertNull(hook.getPermissionsGroup("mod"));
    }

    @Test
    void jsonStringerGivesTextOnlyWhenFinished() {
        JSONStringer stringer = new JSONStringer();
        stringer.object().key("name").value("Ann").key("items").array().value("sword").value(2).endArray();
        // Until the outer object is closed, toString gives null rather than partial text.
        assertNull(stringer.toString());
        stringer.endObject();
        JSONObject parsed = new JSONObject(stringer.toString());
        assertEquals("Ann", parsed.getString("name"));
        assertEquals(2, parsed.getJSONArray("items").getInt(1));
    }

    @Test
    void debugReachesOnePlayerOrEveryOp() {
        CraftPlayer op = server.join("Oli"), player = server.join("Pat");
        op.setOp(true);
        Debug.s(player, "one");
        Debug.f("ops");
        // Debug.f reached Oli, an op, but not Pat, whose list holds only the line meant for him.
        assertEquals(List.of(ChatColor.RED + "DEBUG: one"), player.getMessages());
        assertTrue(op.getMessages().contains(ChatColor.RED + "DEBUG: ops"));
    }
}
