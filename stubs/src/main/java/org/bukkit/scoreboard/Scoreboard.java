// Stand-in for the Bukkit API (not Bukkit's code): named teams; as in Minecraft, an entry is in at most one of them.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Scoreboard {
  private final Map<String, Team> teams = new HashMap<>();
  final Map<UUID, Team> entries = new HashMap<>();

  public Team registerNewTeam(String name) {
    if (teams.containsKey(name)) {
      throw new IllegalArgumentException("Team name '" + name + "' is already in use");
    }
    Team team = new Team(this);
    teams.put(name, team);
    return team;
  }

  public Team getTeam(String name) {
    return teams.get(name);
  }
}
