// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.List;

/** Keeps every packet the player was sent, so that what the client shows can be read back. */
public class PlayerConnection {

    private final List<Packet> sent = new ArrayList<Packet>();

    /**
     * This stub only records the packet; the server's connection sends it to the client.
     */
    public void sendPacket(Packet packet) {
        sent.add(packet);
    }

    /** The names in the player's tab list, in the order they were added. */
    public List<String> getTabList() {
        List<String> names = new ArrayList<String>();
        for (Packet packet : sent) {
            if (packet instanceof PacketPlayOutPlayerInfo) {
                PacketPlayOutPlayerInfo info = (PacketPlayOutPlayerInfo) packet;
                names.remove(info.player.getName());
                if (info.action == PacketPlayOutPlayerInfo.ADD_PLAYER) {
                    names.add(info.player.getName());
                }
            }
        }
        return names;
    }
}
