package vb.$nickcolorv2;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs NickColor as the stand-in server runs it: loaded from target/classes, driven by console lines.
class PluginMainTest {
  /**
   * The plug-in's chat prefix exactly as it reaches the log; messages below are matched against
   * it.
   */
  private static final String PREFIX = "\u00a7cNi\u00a76ck\u00a7eCo\u00a7alo\u00a7br\u00a7r\u00a77 >>";
  // What SpigotMC answers to the update check; null makes the connection fail.
  private static volatile String spigotAnswer;

  static {
    // URL.setURLStreamHandlerFactory may be called only once per JVM, so it sits in a static
    // block; for https it gives a handler of its own, and returning null for other protocols keeps
    // their default handlers.
    URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
      protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
          public void connect() {}

          public InputStream getInputStream() throws IOException {
            // spigotAnswer is read on every getInputStream call, so changing it mid-test changes
            // what the next check receives.
            if (spigotAnswer == null) {
              throw new IOException("SpigotMC is unreachable");
            }
            return new ByteArrayInputStream(spigotAnswer.getBytes(UTF_8));
          }
        };
      }
    });
  }

  /**
   * JUnit gives each test a new empty folder, so config.yml and variables.dat never carry over
   * between tests.
   */
  @TempDir
  Path folder;
  /**
   * Collects everything the server and the plug-in print; log() reads it back as UTF-8.
   */
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private Server server;

  @BeforeEach
  void start() throws Exception {
    // Set before the server starts, so the update check made on enable already sees this answer.
    spigotAnswer = "2.0";
    server = startServer();
  }

  @AfterEach
  void stop() {
    server.stop();
  }

  private Server startServer() throws Exception {
    Server started = new Server(folder.toFile(), new PrintStream(output, true, UTF_8));
    started.start(new File("target/classes"));
    return started;
  }

  private String log() {
    return output.toString(UTF_8);
  }

  private void awaitLog(String text) throws InterruptedException {
    // Polls up to 100 times, 50 ms apart, about 5 seconds in all, for text that is logged after
    // handle has returned; the final assert fails with the awaited text as its message.
    for (int tries = 0; tries < 100 && !log().contains(text); tries++) {
      Thread.sleep(50);
    }
    assertTrue(log().contains(text), text);
  }

  private static Scoreboard scoreboard() {
    return Bukkit.getScoreboardManager().getMainScoreboard();
  }

  @Test
  void enableWritesTheConfigAndSavedVariablesComeBack() throws Exception {
    // Enabling has already copied the default config into plugins/NickColor.
    assertTrue(Files.exists(folder.resolve("plugins/NickColor/config.yml")));
    VariableManager.setSimpleVariable("Greeting", "hello");
    server.handle("join Steve");
    VariableManager.setSimpleVariable("Players", new ArrayList<>(List.of(server.getPlayer("Steve"))));
    server.stop();
    assertTrue(Files.exists(folder.resolve("plugins/NickColor/variables.dat")));
    // A new server enables the plug-in again, which reads the file back into VariableManager's
    // static map.
    server = startServer();
    assertEquals("hello", VariableManager.getSimpleVariable("Greeting"));
    assertEquals(null, VariableManager.getSimpleVariable("Players"));
  }

  @Test
  void updateCheckOnEnableAndWhenAnOpJoins() throws Exception {
    awaitLog("[NickColor] There is not a new update available for NICKCOLOR.");
    // A newer version now answers, so the next op's join should report an update both to the
    // console and to Steve.
    spigotAnswer = "2.1";
    server.handle("op Steve");
    server.handle("join Steve");
    awaitLog("[NickColor] There is a new update available for NICKCOLOR.");
    assertTrue(log().contains("[Steve] " + PREFIX + " \u00a7cLook in console there might be a new update!"));
    // null makes getInputStream throw, so the next check logs the failure instead of a result.
    spigotAnswer = null;
    server.handle("quit Steve");
    server.handle("join Steve");
    awaitLog("[NickColor] Cannot look for updates: SpigotMC is unreachable");
    // Alex is not op, so no update message may be sent to him.
    server.handle("join Alex");
    assertFalse(log().contains("[Alex]"));
  }

  @Test
  void ncteamsAndItsAliasMakeTheColourTeams() {
    server.handle("/nct");
    Map.ofEntries(Map.entry("Red", ChatColor.RED), Map.entry("Orange", ChatColor.GOLD), Map.entry("Yellow", ChatColor.YELLOW),
        Map.entry("Lime", ChatColor.GREEN), Map.entry("Dark Blue", ChatColor.DARK_BLUE), Map.entry("Blue", ChatColor.BLUE),
        Map.entry("Green", ChatColor.DARK_GREEN), Map.entry("Purple", ChatColor.DARK_PURPLE), Map.entry("Pink", ChatColor.LIGHT_PURPLE),
        Map.entry("Gray", ChatColor.GRAY), Map.entry("Dark Gray", ChatColor.DARK_GRAY), Map.entry("Black", ChatColor.BLACK),
        Map.entry("White", ChatColor.WHITE))
        .forEach((team, color) -> assertEquals(color, scoreboard().getTeam(team).getColor(), team));
    assertTrue(log().contains(PREFIX + "\u00a7aTeam Creation Complete!"));
    // registerNewTeam throws for a name already in use, so running the command a second time must
    // cope with teams that exist.
    assertDoesNotThrow(() -> server.handle("/ncteams"));
  }

  @Test
  void ncColoursAnOpsNameAndRefusesTheRest() {
    // The teams must exist before /nc can put a player in one.
    server.handle("/nct");
    server.handle("op Steve");
    server.handle("join Steve");
    server.handle("join Alex");
    Player steve = server.getPlayer("Steve");
    server.handle("Steve /nc red");
    assertEquals("\u00a7cSteve\u00a7r", steve.getDisplayName());
    assertEquals("\u00a7cSteve\u00a7r", steve.getPlayerListName());
    assertTrue(log().contains("[Steve] " + PREFIX + " \u00a7aYour Name Is Now \u00a7cRed"));
    assertTrue(scoreboard().getTeam("Red").hasPlayer(steve));
    // The nickcolor label and the short form db must give the same result as the Dark Blue colour.
    server.handle("Steve /nickcolor db");
    assertEquals("\u00a71Steve\u00a7r", steve.getDisplayName());
    assertTrue(scoreboard().getTeam("Dark Blue").hasPlayer(steve));
    // Switching colours must move Steve out of his old team, since an entry is in at most one
    // team.
    server.handle("Steve /nc Blue");
    server.handle("Steve /nc Red");
    assertTrue(scoreboard().getTeam("Red").hasPlayer(steve));
    assertFalse(scoreboard().getTeam("Blue").hasPlayer(steve));

    // A line starting with / comes from the console, which is not a Player.
    server.handle("/nc red");
    assertTrue(log().contains("[NickColor] \u00a7cYou Must Be A Player To Do This"));
    server.handle("Steve /nc");
    server.handle("Steve /nc purplish");
    // split with limit -1 keeps trailing empty parts, so parts minus one counts occurrences: two,
    // one for the missing colour and one for the unknown one.
    assertEquals(2, log().split("\\[Steve] " + PREFIX + " \u00a7cInvalid Color Please Try Again", -1).length - 1);
    server.handle("Alex /nc red");
    assertTrue(log().contains("[Alex] " + PREFIX + " \u00a7cBuy The Color \u00a7cRed \u00a7cAt The Store"));
    assertEquals("Alex", server.getPlayer("Alex").getDisplayName());
  }

  @Test
  void joinGivesThePlayerItsColourBack() {
    server.handle("join Steve");
    // The join handler must not fail for a player who has never set a colour.
    assertFalse(log().contains("Could not pass event PlayerJoinEvent to NickColor"));
    assertDoesNotThrow(() -> server.getPlayer("Steve"));
    server.handle("/nct");
    server.handle("op Steve");
    server.handle("Steve /nc red");
    server.handle("quit Steve");
    // Rejoining creates a new Player object, so the colour must come from what the plug-in stored,
    // not from the old object.
    server.handle("join Steve");
    assertEquals("\u00a7cSteve\u00a7r", server.getPlayer("Steve").getDisplayName());
    assertEquals("\u00a7cSteve\u00a7r", server.getPlayer("Steve").getPlayerListName());
  }

  @Test
  void tabCompletesTheColoursOfNcOnly() {
    server.handle("join Steve");
    server.handle("tab Steve /nc ");
    // For /nc the colour names replace the default completions.
    assertTrue(log().contains("[Red, Orange, Yellow, Lime, Green, Blue, DarkBlue, Purple, Pink, Gray, DarkGray, Black, White]"));
    server.handle("tab Steve /other ");
    // For any other command the default completions, the online player names, stay as they are.
    assertTrue(log().contains("[Steve]" + System.lineSeparator()));
  }

  @Test
  void ncreloadReadsTheConfigAgain() throws IOException {
    Path config = folder.resolve("plugins/NickColor/config.yml");
    // Broken YAML: the reload must not report success.
    Files.writeString(config, "broken: [");
    server.handle("/ncreload");
    assertFalse(log().contains("Reloaed"));
    Files.writeString(config, "colour: red\n");
    server.handle("/ncreload");
    assertTrue(log().contains("\u00a77 >> \u00a7aReloaed"));
  }

  @Test
  void publicHelpers() throws IOException {
    // createList gives a list from an array, a collection, an iterator or a single object.
    assertEquals(List.of(1, 2), PluginMain.createList(new int[] { 1, 2 }));
    assertEquals(List.of("a"), PluginMain.createList(Set.of("a")));
    assertEquals(List.of("a", "b"), PluginMain.createList(List.of("a", "b").iterator()));
    assertEquals(List.of("x"), PluginMain.createList("x"));
    // checkEquals compares numbers by value, so 1 equals 1.0, yet two nulls count as unequal.
    assertTrue(PluginMain.checkEquals(1, 1.0));
    assertFalse(PluginMain.checkEquals(null, null));
    assertFalse(PluginMain.checkEquals("a", "b"));

    Path config = folder.resolve("plugins/NickColor/config.yml");
    // createResourceFile writes the bundled file only where none exists; an edited file is kept.
    Files.delete(config);
    PluginMain.createResourceFile("config.yml");
    assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config));
    Files.writeString(config, "edited: true\n");
    PluginMain.createResourceFile("config.yml");
    assertEquals("edited: true\n", Files.readString(config));
  }
}
