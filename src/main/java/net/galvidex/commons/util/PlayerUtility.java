/*
 * Static helpers that take the online players and filter them by operator status or by the staff
 * permission. getOPs and getStaffList each call getOnlinePlayers afresh and return a new ArrayList
 * that the caller owns and may change.
 */
package net.galvidex.commons.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerUtility {

    /**
     * Declared in plugin.yml; its holders read and write staff chat.
     */
    public static final String STAFF_PERMISSION = "commons.staff";

    /**
     * The server hands out a new array, so players may join or quit while a caller walks it.
     */
    public static List<Player> getOnlinePlayers() {
        // Arrays.asList gives a fixed-size view of the array, so add or remove on this list throws
        // UnsupportedOperationException.
        return Arrays.asList(Bukkit.getOnlinePlayers());
    }

    public static List<Player> getOPs() {
        List<Player> ops = new ArrayList<Player>();
        for (Player player : getOnlinePlayers()) {
            if (player.isOp())
                ops.add(player);
        }
        return ops;
    }

    public static List<Player> getStaffList() {
        List<Player> staff = new ArrayList<Player>();
        for (Player player : getOnlinePlayers()) {
            if (player.hasPermission(STAFF_PERMISSION))
                staff.add(player);
        }
        return staff;
    }
}
