// Stand-in for the Bukkit API (not Bukkit's code): holds the registered listeners and calls their handlers.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
  private final PrintStream out;
  private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

  public PluginManager(PrintStream out) {
    this.out = out;
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    listeners.put(listener, plugin);
  }

  // Runs every handler that takes this event, in priority order; one that throws is logged and the others still run.
  public void callEvent(Object event) {
    List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    for (Listener listener : listeners.keySet()) {
      // Only public methods are found, unlike Bukkit, which also takes the class's own private
      // handlers.
      for (Method method : listener.getClass().getMethods()) {
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
          handlers.add(Map.entry(listener, method));
        }
      }
    }
    handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(EventHandler.class).priority()));
    for (Map.Entry<Listener, Method> handler : handlers) {
      try {
        handler.getValue().invoke(handler.getKey(), event);
      } catch (InvocationTargetException | IllegalAccessException exception) {
        out.println("Could not pass event " + event.getClass().getSimpleName() + " to "
            + listeners.get(handler.getKey()).getDescription().getName());
        (exception.getCause() != null ? exception.getCause() : exception).printStackTrace(out);
      }
    }
  }
}
