// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package net.minecraft.server.v1_7_R4;

import com.mojang.authlib.GameProfile;

/** A player entity; a fake one, as a tab list slot, has no connection. */
public class EntityPlayer {

    public PlayerConnection playerConnection;
    private final GameProfile profile;

    /**
     * This stub ignores the server, world and manager, unlike the server's EntityPlayer, which
     * builds the entity from them.
     */
    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }
}
