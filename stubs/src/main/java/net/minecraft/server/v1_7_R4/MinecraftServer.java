// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package net.minecraft.server.v1_7_R4;

public class MinecraftServer {

    private static final MinecraftServer server = new MinecraftServer();
    private final WorldServer world = new WorldServer();

    public static MinecraftServer getServer() {
        return server;
    }

    /**
     * Every dimension gives the same world in this stub, unlike the server, which picks the world
     * by dimension.
     */
    public WorldServer getWorldServer(int dimension) {
        return world;
    }
}
