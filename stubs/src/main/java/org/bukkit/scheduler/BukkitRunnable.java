// Stand-in for the Bukkit API (not Bukkit's code): a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
  public void runTaskLater(JavaPlugin plugin, long ticks) {
    Bukkit.getScheduler().runTaskLater(plugin, this, ticks);
  }
}
