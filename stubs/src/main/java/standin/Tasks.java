// Stand-in for the Bukkit scheduler: sync tasks wait until the main thread runs them when due; async tasks get daemon threads.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Tasks implements BukkitScheduler {
    private static final long TICK = 50;
    private final List<Task> queue = new ArrayList<>();
    private final Logger logger;
    private int nextId = 1;

    Tasks(Logger logger) {
        this.logger = logger;
    }

    class Task implements BukkitTask {
        final int id;
        final Plugin plugin;
        final Runnable run;
        final long due;
        volatile boolean cancelled;

        Task(Plugin plugin, Runnable run, long delay) {
            id = nextId++;
            this.plugin = plugin;
            this.run = run;
            // Delays count wall-clock time at 50 ms per tick in this stub, whereas Bukkit counts
            // server ticks, which can run slower.
            due = System.currentTimeMillis() + Math.max(0, delay) * TICK;
        }

        void runSafely() {
            try {
                run.run();
            } catch (Throwable e) {
                logger.log(Level.WARNING, "Task #" + id + " of " + plugin.getName() + " failed", e);
            }
        }
    }

    private synchronized Task add(Plugin plugin, Runnable run, long delay) {
        Task t = new Task(plugin, run, delay);
        queue.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, 0); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay); }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task t;
        synchronized (this) {
            t = new Task(plugin, task, 0);
        }
        Thread thread = new Thread(() -> {
            if (!t.cancelled) {
                t.runSafely();
            }
        }, "async-task-" + t.id);
        thread.setDaemon(true);
        thread.start();
        return t;
    }

    /**
     * Only queued sync tasks are cancelled in this stub, since async tasks are never queued;
     * Bukkit also cancels the plugin's async tasks.
     */
    public synchronized void cancelTasks(Plugin plugin) {
        queue.forEach(t -> t.cancelled |= t.plugin == plugin);
        queue.removeIf(t -> t.cancelled);
    }

    // Runs, on the calling thread, every sync task that is due, also those that due tasks schedule.
    public void runDue() {
        while (true) {
            Task t;
            synchronized (this) {
                long now = System.currentTimeMillis();
                t = queue.stream().filter(x -> x.due <= now)
                        .min(Comparator.comparingLong((Task x) -> x.due).thenComparingInt(x -> x.id)).orElse(null);
                if (t == null) {
                    return;
                }
                queue.remove(t);
            }
            t.runSafely();
        }
    }
}
