// Stands in for Bukkit's org.bukkit.scheduler.BukkitScheduler, written from the plug-in's calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongConsumer;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Timers run only on calls to tick(), and runTaskTimer returns no task, unlike Bukkit.
 */
public class BukkitScheduler {
    private final List<LongConsumer> tasks = new ArrayList<>();
    private long tick;

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        long first = tick + delay;
        tasks.add(now -> {
            if (now >= first && (now - first) % period == 0) task.run();
        });
    }

    public void tick() {
        tick++;
        for (LongConsumer task : new ArrayList<>(tasks)) {
            task.accept(tick);
        }
    }
}
