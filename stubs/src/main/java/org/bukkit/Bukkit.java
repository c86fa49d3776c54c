// Stand-in for the Bukkit API (not Bukkit's code): static access to the one running stand-in server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
  static Server server;

  private Bukkit() {}

  public static BukkitScheduler getScheduler() {
    return server.scheduler;
  }

  public static ScoreboardManager getScoreboardManager() {
    return server.scoreboardManager;
  }

  public static OfflinePlayer getOfflinePlayer(UUID uniqueId) {
    return () -> uniqueId;
  }
}
