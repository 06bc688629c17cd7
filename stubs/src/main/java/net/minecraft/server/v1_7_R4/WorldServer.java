// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package net.minecraft.server.v1_7_R4;

public class WorldServer extends World {
}
