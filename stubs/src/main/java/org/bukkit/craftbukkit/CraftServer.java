// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_7_R4.PacketPlayOutPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: its plug-ins (with data folders under root/plugins), players, console, events,
 * scheduler and scoreboards. The server's max players is the max-players system property (20).
 */
public class CraftServer implements Server {

    private final File root;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final Map<UUID, CraftPlayer> players = new LinkedHashMap<UUID, CraftPlayer>();
    private final List<CraftPlayer> online = new ArrayList<CraftPlayer>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

    public CraftServer(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in that the description resource (a plugin.yml on the classpath) names, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(String descriptionResource) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader.getResourceAsStream(descriptionResource);
        Map<String, Object> description = (Map<String, Object>) new Yaml().load(in);
        in.close();
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).newInstance();
        enablePlugin(plugin, description);
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin, Map<String, Object> description) {
        plugin.init(new File(root, "plugins"), description);
        plugins.add(plugin);
        console.sendMessage("Enabling " + plugin.getName());
        plugin.onEnable();
    }

    /** Disables the plug-ins, last enabled first, and drops their tasks and listeners. */
    public void disablePlugins() {
        Collections.reverse(plugins);
        for (JavaPlugin plugin : plugins) {
            console.sendMessage("Disabling " + plugin.getName());
            try {
                plugin.onDisable();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            scheduler.cancelTasks(plugin);
            HandlerList.unregisterAll(plugin);
        }
        plugins.clear();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /** An offline-mode player: the UUID comes from the name. The tab lists show every online player. */
    public CraftPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(Charset.forName("UTF-8")));
        CraftPlayer player = players.get(id);
        if (player == null) {
            players.put(id, player = new CraftPlayer(id, name));
        }
        if (online.contains(player)) {
            return player;
        }
        player.setScoreboard(scoreboardManager.getMainScoreboard());
        online.add(player);
        for (CraftPlayer other : online) {
            player.getHandle().playerConnection.sendPacket(PacketPlayOutPlayerInfo.addPlayer(other.getHandle()));
            if (other != player) {
                other.getHandle().playerConnection.sendPacket(PacketPlayOutPlayerInfo.addPlayer(player.getHandle()));
            }
        }
        // Only PlayerJoinEvent fires here; Bukkit fires the pre-login and login events before it.
        pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        online.remove(player);
        for (CraftPlayer other : online) {
            other.getHandle().playerConnection.sendPacket(PacketPlayOutPlayerInfo.removePlayer(player.getHandle()));
        }
    }

    /** The player clicks an item in an inventory; gives the event after its listeners ran. */
    public InventoryClickEvent click(CraftPlayer player) {
        InventoryClickEvent event = new InventoryClickEvent(player, new Inventory() {
        }, new ItemStack());
        pluginManager.callEvent(event);
        return event;
    }

    /**
     * A console line: "stop" gives false; join, quit, op, "as NAME /command" and click NAME stand
     * for what players do; any other line is a command the console types.
     */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +", 3);
        String verb = words[0].toLowerCase();
        if (verb.equals("stop")) {
            return false;
        }
        if (words.length > 1 && verb.matches("join|quit|op|as|click")) {
            CraftPlayer player = verb.equals("join") ? join(words[1]) : getPlayerExact(words[1]);
            if (player == null) {
                console.sendMessage("No player named " + words[1]);
            } else if (verb.equals("quit")) {
                quit(player);
            } else if (verb.equals("op")) {
                player.setOp(true);
                console.sendMessage("Opped " + player.getName());
            } else if (verb.equals("as") && words.length > 2) {
                dispatchCommand(player, words[2].replaceFirst("^/", ""));
            } else if (verb.equals("click")) {
                console.sendMessage(click(player).isCancelled() ? "The click was cancelled" : "The click went through");
            }
        } else if (!verb.isEmpty()) {
            dispatchCommand(console, line.trim());
        }
        return true;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        String label = parts[0].toLowerCase();
        for (JavaPlugin plugin : plugins) {
            for (PluginCommand command : plugin.getCommands().values()) {
                // A prefixed label such as example:hello is unknown here, unlike Bukkit, which
                // also registers each command under the plug-in's name.
                if (command.getName().equalsIgnoreCase(label) || command.getAliases().contains(label)) {
                    command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
                    return true;
                }
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public CraftPlayer getPlayerExact(String name) {
        for (CraftPlayer player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (CraftPlayer player : online) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        CraftPlayer player = players.get(id);
        // An unknown id gives a new object with a null name on every call here; CraftBukkit keeps
        // and reuses the offline player it makes.
        return player != null ? player : new CraftPlayer(id, null);
    }

    @Override
    public Player[] getOnlinePlayers() {
        return online.toArray(new Player[0]);
    }

    @Override
    public int getMaxPlayers() {
        // This stub takes max players from the max-players system property, default 20, unlike
        // CraftBukkit, which takes it from the server's player list.
        return Integer.getInteger("max-players", 20);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }
}
