// Stand-in for the Bukkit API's BukkitScheduler: tasks run as the stand-in server's ticks advance.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Timer> timers = new ArrayList<>();
    private long currentTick;

    /** Runs the task first after delay ticks, then every period ticks. */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A delay of 0 never runs here; Bukkit runs it next tick.
        timers.add(new Timer(task, currentTick + delay, period));
    }

    /** Advances one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.nextRun == currentTick) {
                timer.nextRun += timer.period;
                timer.task.run();
            }
        }
    }

    private static final class Timer {

        final Runnable task;
        long nextRun;
        final long period;

        Timer(Runnable task, long nextRun, long period) {
            this.task = task;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
