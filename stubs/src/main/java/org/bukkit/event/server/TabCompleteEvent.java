// Stand-in for the Bukkit API (not Bukkit's code): fired when a sender asks to complete what it has typed.
package org.bukkit.event.server;

import java.util.List;

import org.bukkit.command.CommandSender;

public class TabCompleteEvent {
  private final CommandSender sender;
  private final String buffer;
  private List<String> completions;

  public TabCompleteEvent(CommandSender sender, String buffer, List<String> completions) {
    this.sender = sender;
    this.buffer = buffer;
    this.completions = completions;
  }

  public String getBuffer() {
    return buffer;
  }

  public List<String> getCompletions() {
    return completions;
  }

  /**
   * Accepts null, unlike Bukkit, which rejects it.
   */
  public void setCompletions(List<String> completions) {
    this.completions = completions;
  }
}
