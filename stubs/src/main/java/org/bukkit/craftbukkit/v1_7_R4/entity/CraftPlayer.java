// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.PlayerConnection;
import net.minecraft.server.v1_7_R4.PlayerInteractManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

import com.mojang.authlib.GameProfile;

/** A player: an op holds every permission, others those in getPermissions(); what it is sent is kept and printed. */
public class CraftPlayer implements Player {

    private final EntityPlayer handle;
    private final Set<String> permissions = new HashSet<String>();
    private final List<String> messages = new ArrayList<String>();
    private boolean op;
    private Scoreboard scoreboard;

    public CraftPlayer(UUID id, String name) {
        MinecraftServer server = MinecraftServer.getServer();
        this.handle = new EntityPlayer(server, server.getWorldServer(0), new GameProfile(id, name),
                new PlayerInteractManager(server.getWorldServer(0)));
        this.handle.playerConnection = new PlayerConnection();
        this.scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public UUID getUniqueId() {
        return handle.getProfile().getId();
    }

    @Override
    public String getName() {
        return handle.getProfile().getName();
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean hasPermission(String name) {
        // Any name is true for an op here, unlike CraftBukkit, where an op gets only permissions
        // whose default is true or op, and a permission explicitly set to false still denies.
        return op || permissions.contains(name);
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}
