// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks as the server ticks. A delay of 0 runs the task on the next tick. Tasks the API calls
 * asynchronous run on the ticking thread too, in the order they were scheduled.
 */
public class BukkitScheduler {

    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private int nextId = 1;
    private long currentTick;

    private class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.id = nextId++;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(1L, delay);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }

    /**
     * Nothing is validated here, unlike CraftBukkit, which rejects a null plugin or task and a
     * plugin that is not enabled.
     */
    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, delay, period);
        tasks.put(task.id, task);
        return task;
    }

    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1L, period)).id;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0L, -1L);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1L);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // Any period below 1 becomes 1 here, so the task always repeats; CraftBukkit maps 0 to 1
        // but treats a negative period as a single run.
        return schedule(plugin, task, delay, Math.max(1L, period));
    }

    public synchronized void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public synchronized void cancelTasks(Plugin plugin) {
        for (Task task : new ArrayList<Task>(tasks.values())) {
            if (task.owner == plugin) {
                tasks.remove(task.id);
            }
        }
    }

    /** One server tick: runs every task that is due; a task that throws is printed and the rest still run. */
    public void tick() {
        ArrayList<Task> due = new ArrayList<Task>();
        synchronized (this) {
            currentTick++;
            for (Task task : tasks.values()) {
                if (task.nextRun <= currentTick) {
                    due.add(task);
                }
            }
        }
        for (Task task : due) {
            synchronized (this) {
                if (!tasks.containsKey(task.id)) {
                    continue;
                }
                if (task.period < 0) {
                    tasks.remove(task.id);
                } else {
                    task.nextRun += task.period;
                }
            }
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
