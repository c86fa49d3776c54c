// Stand-in for the Bukkit API (not Bukkit's code): a team of a scoreboard, with its colour.
package org.bukkit.scoreboard;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

public class Team {
  private final Scoreboard scoreboard;
  private ChatColor color;

  Team(Scoreboard scoreboard) {
    this.scoreboard = scoreboard;
  }

  public ChatColor getColor() {
    return color;
  }

  public void setColor(ChatColor color) {
    this.color = color;
  }

  // Adding a player takes it out of the team of this scoreboard it was in.
  public void addPlayer(OfflinePlayer player) {
    scoreboard.entries.put(player.getUniqueId(), this);
  }

  public boolean hasPlayer(OfflinePlayer player) {
    return scoreboard.entries.get(player.getUniqueId()) == this;
  }
}
