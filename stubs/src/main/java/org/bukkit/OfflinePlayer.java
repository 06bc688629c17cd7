// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();

    boolean isOp();

    void setOp(boolean op);
}
