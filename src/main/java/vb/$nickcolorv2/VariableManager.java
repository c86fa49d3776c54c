/*
 * Keeps named values in one static map shared across the plug-in and stores them with Java
 * serialization in variables.dat in the plug-in's data folder. loadVariables sets the file, so it
 * must run before saveVariables. Loading replaces the map with what the file holds, and saving
 * writes back only the values that serialize.
 */
package vb.$nickcolorv2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class VariableManager {
  private static Map<String, Object> variables = new HashMap<>();
  private static File variablesFile;

  @SuppressWarnings("unchecked")
  public static void loadVariables(JavaPlugin plugin) {
    variablesFile = new File(plugin.getDataFolder(), "variables.dat");
    // A new map on each load, so values set before a reload are dropped, not merged with the
    // file's.
    variables = new HashMap<>();
    if (variablesFile.exists()) {
      try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(variablesFile))) {
        variables.putAll((Map<String, Object>) inputStream.readObject());
      } catch (IOException | ClassNotFoundException exception) {
        exception.printStackTrace();
      }
    }
  }

  // Values that can't be saved, such as the server's Scoreboard (onEnable sets it again) or a list of players, are left out.
  public static void saveVariables() {
    HashMap<String, Object> savedVariables = new HashMap<>();
    variables.forEach((name, value) -> {
      // Writing each value to a null stream tests whether it serializes; NotSerializableException
      // is an IOException, so the catch leaves that entry out of the file.
      try (ObjectOutputStream testStream = new ObjectOutputStream(OutputStream.nullOutputStream())) {
        testStream.writeObject(value);
        savedVariables.put(name, value);
      } catch (IOException exception) {
        // Left out: it can't be saved.
      }
    });
    variablesFile.getParentFile().mkdirs();
    try (ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(variablesFile))) {
      outputStream.writeObject(savedVariables);
    } catch (IOException exception) {
      exception.printStackTrace();
    }
  }

  public static void setSimpleVariable(String name, Object value) {
    variables.put(name, value);
  }

  public static Object getSimpleVariable(String name) {
    return variables.get(name);
  }
}
