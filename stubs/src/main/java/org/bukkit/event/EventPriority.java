// Stand-in for the Bukkit API (not Bukkit's code): handlers run in this order, first to last.
package org.bukkit.event;

public enum EventPriority {
  LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
