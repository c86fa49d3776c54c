// Stand-in for the Bukkit API (not Bukkit's code): an online player of the stand-in server, in offline mode.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, OfflinePlayer {
  private final Server server;
  private final String name;
  private final UUID uniqueId;
  private String displayName;
  private String playerListName;

  public Player(Server server, String name) {
    this.server = server;
    this.name = name;
    uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    displayName = name;
    playerListName = name;
  }

  public String getName() {
    return name;
  }

  public UUID getUniqueId() {
    return uniqueId;
  }

  public void sendMessage(String message) {
    server.log("[" + name + "] " + message);
  }

  public boolean isOp() {
    return server.isOp(name);
  }

  // Nothing grants permissions here: the store that sells colours is not part of the stand-in.
  public boolean hasPermission(String permission) {
    return isOp();
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getPlayerListName() {
    return playerListName;
  }

  /**
   * null is stored as it is, unlike Bukkit, where null restores the player's own name.
   */
  public void setPlayerListName(String playerListName) {
    this.playerListName = playerListName;
  }
}
