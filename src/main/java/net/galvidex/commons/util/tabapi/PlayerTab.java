/*
 * Builds and drives one player's 60-slot tab list, laid out as 3 columns by 20 rows. The
 * constructor registers the tab with its TabHandler and removes online players from the viewer's
 * list. On the next tick it picks a scoreboard and assembles the slots, each named by a distinct
 * colour-code blank, then fires PlayerTabCreateEvent. Slot text is refreshed from
 * TabEntryUpdatable objects held in the updatables map, either directly through update() or by
 * queuing this tab with sendUpdate() for the handler's timer. Presets wipe all slots before
 * filling them.
 */
package net.galvidex.commons.util.tabapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.commons.util.tabapi.event.PlayerTabCreateEvent;
import net.minecraft.server.v1_7_R4.PacketPlayOutPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

public class PlayerTab {
    private TabHandler handler;
    private UUID ID;
    private Scoreboard scoreboard;

    public PlayerTab(final TabHandler handler, final Player player) {
        this.handler = handler;
        ID = player.getUniqueId();
        // The tab is in the handler's map from here on, but scoreboard stays null until the
        // scheduled task below runs.
        handler.getPlayerTabs().put(ID, this);
        // tabEntries must be assigned before clear(), which iterates it; on this empty list
        // clear() only sends removal packets for online players. The map fields declared further
        // down are already initialised, since field initialisers run before the constructor body.
        tabEntries = new ArrayList<TabEntry>();
        clear();
        // A player already on a non-main scoreboard keeps it; a player on the main one gets a
        // fresh scoreboard assigned. Either way the work waits a tick.
        if (!player.getScoreboard().equals(Bukkit.getScoreboardManager().getMainScoreboard())) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    scoreboard = player.getScoreboard();
                    assemble();
                }
            }.runTask(handler.getOwnerPlugin());
        } else {
            new BukkitRunnable() {
                @Override
                public void run() {
                    scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
                    player.setScoreboard(scoreboard);
                    assemble();
                }
            }.runTask(handler.getOwnerPlugin());
        }
    }
    private HashMap<String, TabEntry> updatables = new HashMap<>();

    private HashMap<Integer, TabEntry> tabEntriesIndexed = new HashMap<>();
    private List<TabEntry> tabEntries;

    public void clear() {
        for (TabEntry s : getTabEntries()) {
            if(s.getNms() == null) continue;
            if(getPlayer() == null) continue;
            try {
                PacketPlayOutPlayerInfo packet = PacketPlayOutPlayerInfo.removePlayer(s.getNms());
                ((CraftPlayer)getPlayer()).getHandle().playerConnection.sendPacket(packet);
            } catch (Exception exception) {}
        }
        if(getPlayer() != null) {
            for (Player s : PlayerUtility.getOnlinePlayers()) {
                try {
                    PacketPlayOutPlayerInfo packet = PacketPlayOutPlayerInfo.removePlayer(((CraftPlayer)s).getHandle());
                    ((CraftPlayer)getPlayer()).getHandle().playerConnection.sendPacket(packet);
                } catch (Exception exception) {}
            }
        }
        getTabEntries().clear();
    }

    private void assemble() {
        if(getPlayer() == null) return;
        // Slot i maps to column i % 3 and row i / 3, so i = 7 gives x = 1, y = 2 and i = 59 gives
        // x = 2, y = 19.
        for (int i = 0; i < 60; i++) {
            int x = i % 3;
            int y = (i / 3);
            // getNextBlank skips blanks that existing entries' text starts with, and each entry is
            // added before the next call.
            TabEntry tabEntry = new TabEntry(this, getNextBlank(), x, y);
            getTabEntries().add(tabEntry);
            getTabEntriesIndexed().put(i, tabEntry);
            tabEntry.send();
        }
        Bukkit.getPluginManager().callEvent(new PlayerTabCreateEvent(this));
    }

    public void update() {
        // Only entries in the updatables map are refreshed; any whose updatable is null are
        // skipped.
        if (getUpdatables().isEmpty()) return;
        Iterator<TabEntry> it = getUpdatables().values().iterator();
        while (it.hasNext()) {
            TabEntry s = it.next();
            if(s.getUpdate() == null) continue;
            s.setText(s.getUpdate().getUpdatedEntry(this)).send();
        }
    }

    public void update(String index) {
        if (getUpdatables().containsKey(index)) {
            TabEntry s = getUpdatables().get(index);
            if(s.getUpdate() == null) return;
            s.setText(s.getUpdate().getUpdatedEntry(this)).send();
        }
    }

    public void sendUpdate() {
        // The contains check keeps a tab queued at most once between timer runs.
        if (!handler.getUpdating().contains(this)) {
            handler.getUpdating().add(this);
        }
    }

    public void applyPreset(TabPreset preset) {
        // Wiping first leaves every slot the preset does not set blank and without an updatable.
        cleanEntries();
        preset.apply(this);
    }

    public void setUpdatableByPosition(int x, int y, TabEntryUpdatable updatable) {
        TabEntry entry = getByPosition(x, y);
        entry.setUpdate(updatable);
    }

    public void cleanEntries() {
        getUpdatables().clear();
        for (TabEntry tabEntry : getTabEntries()) {
            tabEntry.setUpdate(null);
            tabEntry.setText("").send();
        }
    }

    public TabEntry getTabEntryByIndex(int index){
        // Valid indices are 0 to 59, matching the slots made in assemble(); anything else gives
        // null.
        if(index >= 60 || index < 0) return null;
        return getTabEntriesIndexed().get(index);
    }

    public TabEntry getByPosition(int x, int y) {
        for (TabEntry tabEntry : getTabEntries()) {
            if (tabEntry.getX() == x && tabEntry.getY() == y) {
                return tabEntry;
            }
        }
        return null;
    }

    public String getNextBlank() {
        // Returns the first blank that no entry's text begins with, or null once all are in use.
        blanks: for (String string : getAllBlanks()) {
            for(TabEntry tabEntry : getTabEntries()){
                if(tabEntry.getText() == null) continue;
                if(tabEntry.getText().startsWith(string)) continue blanks;
            }
            return string;
        }
        return null;
    }

    public HashMap<String, TabEntry> getUpdatables() {
        return updatables;
    }

    /**
     * Yields colour + RESET, then colour + colour + RESET pairs, in ChatColor order.
     */
    private static List<String> getAllBlanks() {
        List<String> toReturn = new ArrayList<String>();
        for (ChatColor chatColor : ChatColor.values()) {
            toReturn.add(chatColor + "" + ChatColor.RESET);
            for (ChatColor chatColor1 : ChatColor.values()) {
                // The size check caps the list at 60, one blank per slot.
                if(toReturn.size() >= 60) return toReturn;
                toReturn.add(chatColor + "" + chatColor1 + "" + ChatColor.RESET);
            }
        }
        return toReturn;
    }

    public static PlayerTab getByPlayer(TabHandler handler, Player player) {
        return handler.getPlayerTabs().get(player.getUniqueId());
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public List<TabEntry> getTabEntries() {
        return tabEntries;
    }

    public HashMap<Integer, TabEntry> getTabEntriesIndexed() {
        return tabEntriesIndexed;
    }

    public Player getPlayer() {
        // Looked up by UUID on each call, so it returns null once the player is offline, which
        // clear() and assemble() check.
        return Bukkit.getPlayer(ID);
    }

    public UUID getID() {
        return ID;
    }

    public TabHandler getHandler() {
        return handler;
    }
}
