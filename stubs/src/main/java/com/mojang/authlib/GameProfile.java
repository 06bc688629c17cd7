// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {

    private final UUID id;
    private final String name;

    /**
     * This stub accepts a null id and a null name together, unlike authlib, which throws when both
     * are blank.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
