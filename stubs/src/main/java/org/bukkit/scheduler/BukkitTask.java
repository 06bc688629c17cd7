// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();

    void cancel();
}
