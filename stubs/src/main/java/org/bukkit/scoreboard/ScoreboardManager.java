// Stand-in for the Bukkit API (not Bukkit's code): the stand-in server's scoreboards.
package org.bukkit.scoreboard;

public class ScoreboardManager {
  private final Scoreboard mainScoreboard = new Scoreboard();

  public Scoreboard getMainScoreboard() {
    return mainScoreboard;
  }
}
