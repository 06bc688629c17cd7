/*
 * The first send creates the fake player, keeps it in nms and sends it to the tab player once.
 * Later sends only rewrite the team's prefix and suffix on the tab's scoreboard. setText only
 * stores the text, so a change shows after the next send. setUpdate files the entry in the tab's
 * updatables map under the updatable's index.
 */
package net.galvidex.commons.util.tabapi;

import java.util.UUID;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_7_R4.PlayerInteractManager;
import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

import com.mojang.authlib.GameProfile;

/**
 * One slot: a fake player named by its blank, so it stays a distinct entry whatever its text. The
 * text shows through the slot's team on the tab's scoreboard, 16 characters as prefix and the next
 * 16 as suffix.
 */
public class TabEntry {

    private PlayerTab tab;
    private String name;
    private int x;
    private int y;
    private String text;
    private TabEntryUpdatable update;
    private EntityPlayer nms;

    /**
     * The text starts as the blank itself, which PlayerTab.getNextBlank reads as taken.
     */
    public TabEntry(PlayerTab tab, String name, int x, int y) {
        this.tab = tab;
        this.name = name;
        this.x = x;
        this.y = y;
        this.text = name;
    }

    /**
     * Adds the fake player to the tab player's list on the first send, then shows the current text.
     */
    public TabEntry send() {
        Player player = tab.getPlayer();
        // While the tab has no player, nothing is sent and nms stays null, so a later send still
        // adds the fake player.
        if (player == null) return this;
        if (nms == null) {
            MinecraftServer server = MinecraftServer.getServer();
            WorldServer world = server.getWorldServer(0);
            // A new random UUID is made on the first send. The profile's name is the blank, which
            // also names the team and the team's one entry.
            nms = new EntityPlayer(server, world, new GameProfile(UUID.randomUUID(), name), new PlayerInteractManager(world));
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(PacketPlayOutPlayerInfo.addPlayer(nms));
        }
        // Looking the team up by the blank lets a second send reuse it; registerNewTeam would
        // throw on a name already taken.
        Team team = tab.getScoreboard().getTeam(name);
        if (team == null) {
            team = tab.getScoreboard().registerNewTeam(name);
            team.addEntry(name);
        }
        team.setPrefix(text.length() > 16 ? text.substring(0, 16) : text);
        // Example: a 40-character text gives characters 0 to 15 as prefix and 16 to 31 as suffix,
        // and the last 8 are dropped. A text of 16 characters or fewer gets an empty suffix.
        team.setSuffix(text.length() > 16 ? text.substring(16, Math.min(32, text.length())) : "");
        return this;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getText() {
        return text;
    }

    public TabEntry setText(String text) {
        this.text = text;
        return this;
    }

    public TabEntryUpdatable getUpdate() {
        return update;
    }

    /**
     * An updatable is registered in the tab's updatables under its index.
     */
    public void setUpdate(TabEntryUpdatable update) {
        this.update = update;
        // Passing null clears the field but leaves any earlier entry in updatables.
        if (update != null)
            tab.getUpdatables().put(update.getIndex(), this);
    }

    public EntityPlayer getNms() {
        return nms;
    }
}
