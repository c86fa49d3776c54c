// Stand-in for the Bukkit API (not Bukkit's code): the base of a plug-in, set up by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
  private Server server;
  private PluginDescriptionFile description;
  private File dataFolder;
  private Logger logger;
  private Map<String, Object> config;

  public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
    this.server = server;
    this.description = description;
    this.dataFolder = dataFolder;
    logger = new Logger(description.getName(), null) {
      public void log(LogRecord record) {
        server.log("[" + getName() + "] " + record.getMessage());
      }
    };
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public Server getServer() {
    return server;
  }

  public Logger getLogger() {
    return logger;
  }

  public PluginDescriptionFile getDescription() {
    return description;
  }

  // Copies the plug-in's own config.yml into its data folder, unless one is there already.
  public void saveDefaultConfig() {
    Path file = dataFolder.toPath().resolve("config.yml");
    if (Files.exists(file)) {
      return;
    }
    try (InputStream resource = getClass().getClassLoader().getResourceAsStream("config.yml")) {
      if (resource == null) {
        throw new IllegalArgumentException("The plug-in has no config.yml");
      }
      Files.createDirectories(dataFolder.toPath());
      Files.copy(resource, file);
    } catch (IOException exception) {
      throw new UncheckedIOException(exception);
    }
  }

  /**
   * Bukkit loads through YamlConfiguration, which logs a broken file and leaves an empty config
   * for a missing one; here a missing file throws UncheckedIOException and broken YAML throws
   * SnakeYAML's exception.
   */
  public void reloadConfig() {
    try (InputStream stream = Files.newInputStream(dataFolder.toPath().resolve("config.yml"))) {
      config = new Yaml().load(stream);
    } catch (IOException exception) {
      throw new UncheckedIOException(exception);
    }
  }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }
}
