package net.galvidex.commons.util;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtility {

    /**
     * Stays empty until setPrefix; prefixed messages are joined to the text with one space.
     */
    private static String PREFIX = "";

    public static void setPrefix(String prefix) {
        PREFIX = prefix;
    }

    /**
     * b chooses whether PREFIX is prepended; '&' colour codes in s are translated. Returns false
     * without sending if sender is null or s is empty; s must not be null.
     */
    public static boolean message(CommandSender sender, boolean b, String s) {
        if ((sender == null) || (s.isEmpty())) {
            return false;
        }
        if ((sender instanceof Player)) {
            Player player = (Player) sender;
            if (b) {
                player.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', s));
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
            }
        } else if (b) {
            System.out.println(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', s));
        } else {
            System.out.println(ChatColor.translateAlternateColorCodes('&', s));
        }
        return true;
    }

    public static boolean message(Player sender, boolean b, String s) {
        if ((sender == null) || (s.isEmpty())) {
            return false;
        }
        if (b) {
            sender.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', s));
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
        }
        return true;
    }

    public static boolean message(List<Player> players, boolean b, String s) {
        // A null or empty list also counts as nothing sent.
        if ((players == null) || (players.isEmpty()) || (s.isEmpty())) {
            return false;
        }
        if (b) {
            for (Player player : players) {
                player.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', s));
            }
        } else {
            for (Player player : players) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
            }
        }
        return true;
    }

    public static boolean message(Player[] players, boolean b, String s) {
        if ((players == null) || (players.length == 0) || (s.isEmpty())) {
            return false;
        }
        if (b) {
            for (Player player : players) {
                player.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', s));
            }
        } else {
            for (Player player : players) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
            }
        }
        return true;
    }

    /**
     * Sends to every online player holding the permission, and returns true even if none do.
     */
    public static boolean message(String permission, boolean b, String s) {
        if (s.isEmpty()) {
            return false;
        }
        if (b) {
            for (Player player : PlayerUtility.getOnlinePlayers()) {
                if (player.hasPermission(permission)) {
                    player.sendMessage(PREFIX + " " + ChatColor.translateAlternateColorCodes('&', s));
                }
            }
        } else {
            for (Player player : PlayerUtility.getOnlinePlayers()) {
                if (player.hasPermission(permission)) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
                }
            }
        }
        return true;
    }

    /**
     * Always returns true so a command handler can return its result directly.
     */
    public static boolean noPermission(CommandSender sender) {
        message(sender, false, ChatColor.RED + "You don't have permission to perform this command!");
        return true;
    }

    public static void sendStaffChatMessage(Player player, String message) {
        List<Player> list = PlayerUtility.getStaffList();
        // For example, player Steve sending "hi" produces "[SC] Steve: hi" in aqua.
        message = ChatColor.AQUA + player.getName() + ": " + message;
        message(list, false, ChatColor.AQUA + "[SC] " + message);
    }

    /**
     * The title is always blue and underlined; each line is secondary text followed by one entry.
     */
    public static void sendList(CommandSender sender, ChatColor titleColor, String title, ChatColor secondaryColor, String secondary, ChatColor listColor, String[] list) {
        message(sender, false, ChatColor.BLUE + "" + ChatColor.UNDERLINE + title);
        for (int i = 0; i < list.length; i++) {
            message(sender, false, ChatColor.BLUE + "" + secondaryColor + secondary + listColor + list[i]);
        }
    }

    public static void sendList(CommandSender target, ChatColor titleColor, String title, String listPrefix, String[] messages) {
        message(target, false, titleColor + title);
        for (String message : messages) {
            message(target, false, listPrefix + message);
        }
    }

    public static void sendList(CommandSender target, String[] messages) {
        for (String message : messages) {
            message(target, false, message);
        }
    }

    /**
     * Every word gets a trailing space, e.g. {"a","b","c"} from 1 gives "b c ". A start at or past
     * the length gives "".
     */
    public static String buildString(String[] args, int startArgs) {
        StringBuilder sb = new StringBuilder();
        for (int i = startArgs; i < args.length; i++) {
            sb.append(args[i]).append(" ");
        }
        return sb.toString();
    }

    public static boolean log(String message) {
        // Always returns true.
        Bukkit.getServer().getConsoleSender().sendMessage(message);
        return true;
    }

}
