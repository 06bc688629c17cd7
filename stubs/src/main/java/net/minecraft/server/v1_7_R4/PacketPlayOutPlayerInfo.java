// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package net.minecraft.server.v1_7_R4;

import com.mojang.authlib.GameProfile;

/** Adds a player to, or removes one from, the receiver's tab list. */
public class PacketPlayOutPlayerInfo extends Packet {

    public static final int ADD_PLAYER = 0;
    public static final int REMOVE_PLAYER = 4;

    public final int action;
    public final GameProfile player;

    /**
     * This stub keeps only the action and the profile; the server's packet also carries the ping.
     */
    private PacketPlayOutPlayerInfo(int action, GameProfile player) {
        this.action = action;
        this.player = player;
    }

    public static PacketPlayOutPlayerInfo addPlayer(EntityPlayer player) {
        return new PacketPlayOutPlayerInfo(ADD_PLAYER, player.getProfile());
    }

    public static PacketPlayOutPlayerInfo removePlayer(EntityPlayer player) {
        return new PacketPlayOutPlayerInfo(REMOVE_PLAYER, player.getProfile());
    }
}
