// Stand-in for the Minecraft server (not Bukkit's code): loads one plug-in, passes it commands and events,
// and reads its console from standard input. Usage: java -jar server.jar PLUGIN.jar (or a classes folder).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Bukkit's Server is an interface the server implements; here it is a class that also loads the
 * plug-in and reads console lines.
 */
public class Server {
  final BukkitScheduler scheduler = new BukkitScheduler();
  final ScoreboardManager scoreboardManager = new ScoreboardManager();
  private final File folder;
  private final PrintStream out;
  private final PluginManager pluginManager;
  private final Map<String, Command> commands = new HashMap<>();
  private final Map<String, Player> players = new LinkedHashMap<>();
  private final Set<String> ops = new HashSet<>();
  private final CommandSender console = new CommandSender() {
    public void sendMessage(String message) {
      log(message);
    }

    public boolean hasPermission(String permission) {
      return true;
    }

    public boolean isOp() {
      return true;
    }

    public String getName() {
      return "CONSOLE";
    }
  };
  private JavaPlugin plugin;

  public Server(File folder, PrintStream out) {
    this.folder = folder;
    this.out = out;
    pluginManager = new PluginManager(out);
    Bukkit.server = this;
  }

  // Loads the plug-in of a jar or classes folder through its plugin.yml, then enables it.
  public void start(File pluginPath) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] { pluginPath.toURI().toURL() }, Server.class.getClassLoader());
    URL pluginYml = loader.findResource("plugin.yml");
    if (pluginYml == null) {
      throw new IllegalArgumentException(pluginPath + " has no plugin.yml");
    }
    PluginDescriptionFile description;
    try (InputStream stream = pluginYml.openStream()) {
      description = new PluginDescriptionFile(stream);
    }
    description.getCommands().forEach((name, properties) -> {
      Command command = new Command(name);
      commands.put(name.toLowerCase(), command);
      // Aliases are taken only as a list; Bukkit's plugin.yml also accepts a single string there,
      // which this cast rejects.
      for (Object alias : (List<?>) properties.getOrDefault("aliases", List.of())) {
        commands.put(alias.toString().toLowerCase(), command);
      }
    });
    plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
    plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
    log("Enabling " + description.getName() + " v" + description.getVersion());
    plugin.onEnable();
  }

  public void stop() {
    log("Disabling " + plugin.getDescription().getName());
    plugin.onDisable();
    scheduler.cancelTasks();
  }

  // Runs one console line: op NAME, join NAME, quit NAME, tab NAME BUFFER, list, /command or NAME /command.
  public void handle(String line) {
    String[] words = line.split(" ", 2);
    switch (words[0]) {
      case "op":
        ops.add(words[1]);
        break;
      case "join":
        Player player = new Player(this, words[1]);
        players.put(player.getName(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        break;
      case "quit":
        players.remove(words[1]);
        break;
      case "tab":
        String[] nameAndBuffer = words[1].split(" ", 2);
        TabCompleteEvent event = new TabCompleteEvent(getPlayer(nameAndBuffer[0]), nameAndBuffer[1], new ArrayList<>(players.keySet()));
        pluginManager.callEvent(event);
        log(String.valueOf(event.getCompletions()));
        break;
      case "list":
        players.values().forEach(online -> log(online.getName() + ": display name " + online.getDisplayName() + ", list name " + online.getPlayerListName()));
        break;
      default:
        if (line.startsWith("/")) {
          dispatch(console, line);
        } else {
          dispatch(getPlayer(words[0]), words.length > 1 ? words[1] : "");
        }
    }
  }

  private void dispatch(CommandSender sender, String line) {
    String[] words = line.replaceFirst("^/", "").split(" ");
    Command command = commands.get(words[0].toLowerCase());
    if (!line.startsWith("/") || command == null) {
      sender.sendMessage("Unknown command");
    } else {
      // The boolean from onCommand is ignored; Bukkit sends the command's usage text when it
      // returns false.
      plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
  }

  /**
   * An offline name throws here; Bukkit's getPlayer returns null, and it also matches a name by
   * its start.
   */
  public Player getPlayer(String name) {
    Player player = players.get(name);
    if (player == null) {
      throw new IllegalArgumentException(name + " is not online");
    }
    return player;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public boolean isOp(String name) {
    return ops.contains(name);
  }

  public void log(String message) {
    out.println(message);
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
    server.start(new File(args[0]));
    BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine()) {
      try {
        server.handle(line);
      } catch (RuntimeException exception) {
        server.log(String.valueOf(exception));
      }
    }
    server.stop();
  }
}
