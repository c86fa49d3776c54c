// Stand-in for the Bukkit API (not Bukkit's code): a player known by id, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
  UUID getUniqueId();
}
