// Stand-in for the Bukkit API (not Bukkit's code): runs tasks on daemon threads; a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
  private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(BukkitScheduler::daemon);

  private static Thread daemon(Runnable task) {
    Thread thread = new Thread(task);
    thread.setDaemon(true);
    return thread;
  }

  public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
    daemon(task).start();
  }

  public void runTaskLater(JavaPlugin plugin, Runnable task, long ticks) {
    // Runs on the timer thread, unlike Bukkit's main-thread tasks.
    timer.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
  }

  public void cancelTasks() {
    timer.shutdownNow();
  }
}
