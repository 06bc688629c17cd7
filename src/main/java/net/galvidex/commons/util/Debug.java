/*
 * Sends red "DEBUG:" lines to the wrappers in a shared static list, to one given player, or to
 * each player PlayerUtility.getOPs returns. getDebuggers hands out the list itself, not a copy, so
 * changes made through it decide who a reaches.
 */
package net.galvidex.commons.util;

import java.util.ArrayList;
import java.util.List;

import net.galvidex.commons.util.wrapper.PlayerWrapper;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Debug {

    private static List<PlayerWrapper> debugging = new ArrayList<>();

    public static void a(String message) {
        for (PlayerWrapper wrapper : debugging) {
            if (!wrapper.isConsole()) {
                // Bukkit.getPlayer returns null for an offline player, who is skipped but stays in
                // the list; console wrappers instead get one log line each.
                if (Bukkit.getPlayer(wrapper.getID()) != null) {
                    MessageUtility.message(Bukkit.getPlayer(wrapper.getID()), false, ChatColor.RED + "DEBUG: " + message);
                }
            } else {
                MessageUtility.log("DEBUG: " + message);
            }
        }
    }

    public static void s(Player player, String message) {
        MessageUtility.message(player, false, ChatColor.RED + "DEBUG: " + message);
    }

    public static void f(String message) {
        for (Player player : PlayerUtility.getOPs()) {
            MessageUtility.message(player, false, ChatColor.RED + "DEBUG: " + message);
        }
    }

    public static List<PlayerWrapper> getDebuggers() {
        return debugging;
    }
}
