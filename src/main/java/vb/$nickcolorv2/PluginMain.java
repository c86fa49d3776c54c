/*
 * Lets players recolor their own name with /nc <color>, using permission checks and scoreboard
 * teams on the server's main scoreboard to remember each choice. The main scoreboard is shared
 * through the VariableManager simple variable "Score Board", which is set in onEnable and again on
 * every /nc. /ncteams must register the thirteen colored teams before /nc can store a choice; the
 * join handler later reads team membership back to rebuild the display and list names. The class
 * also checks SpigotMC for a newer version off the main thread, fills tab completion with color
 * names, and offers small list, file and equality helpers.
 */
package vb.$nickcolorv2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

public class PluginMain extends JavaPlugin implements Listener {
/**
 * Assigned in onEnable right after variables are loaded; getInstance returns null before that
 * point.
 */
private static PluginMain instance;
/**
 * Reassigned to the main scoreboard on every player join; it is typed as Object, so readers must
 * cast it.
 */
public static Object mainScoreboard;

  /**
   * Order matters here: variables are loaded before the scoreboard variable is set, so the live
   * main scoreboard is what remains stored under "Score Board". Events are registered before the
   * scheduled tasks are queued.
   */
  public void onEnable() {
    // Runs before instance is assigned, so anything that goes through getInstance at this point
    // receives null.
    VariableManager.loadVariables(this);
    instance = this;
    (getDataFolder()).mkdir();
    // Registers every @EventHandler method of this object: the join color restore, the join update
    // check and the tab completion.
    getServer().getPluginManager().registerEvents(this, this);
    // Copies the bundled config.yml into the data folder only when no copy exists, so edits made
    // by an admin survive a restart.
    saveDefaultConfig();
    try {
      // Compare the installed version against the latest one published on SpigotMC
      Bukkit.getScheduler().runTaskAsynchronously(getInstance(), () -> {
            // The outer catch takes any Throwable that is not an IOException and sends it through
            // rethrow, so the lambda body does not have to declare checked exceptions.
            try {
              // The request runs on an asynchronous scheduler thread, so a slow or hanging network
              // read does not stall the server tick. Try-with-resources closes both the scanner
              // and the stream.
              try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=93742").openStream(); Scanner scanner = new Scanner(inputStream)) {
                  // An empty response logs nothing at all. It is neither reported as an update nor
                  // as up to date.
                  if (scanner.hasNext()) {
                    // Compares the version in plugin.yml with the first whitespace-separated token
                    // of the response, ignoring case. Any mismatch, including a remote version
                    // that is older, is logged as an available update.
                    if (getInstance().getDescription().getVersion().equalsIgnoreCase(scanner.next())) {
                        getInstance().getLogger().info("There is not a new update available for NICKCOLOR.");
                      } else {
                        getInstance().getLogger().info("There is a new update available for NICKCOLOR.");
                      } 
                  } 
                } catch (IOException exception) {
              // Network failures are logged at severe level with only the exception message and
              // are not rethrown, so enabling continues.
              getInstance().getLogger().severe("Cannot look for updates: " + exception.getMessage());
            } 
          } catch (Throwable t) {
              // rethrow declares RuntimeException as its return type, so the throw keyword here
              // satisfies the compiler even though rethrow itself does the throwing.
              throw rethrow(t);
          } 
        });
      (new BukkitRunnable() {
          
          // Runs once on the main thread after the delay given below.
          public void run() {
            try {
              // translateAlternateColorCodes turns each '&' followed by a code character into the
              // section-sign color code that clients render.
              PluginMain.getInstance().getLogger().info(ChatColor.translateAlternateColorCodes('&', "&4N&ci&6c&ek&2C&ao&bl&3o&1r&r&7 >>&a Enabled"));
            } catch (Exception ex) {
              ex.printStackTrace();
            } 
          }
        }).runTaskLater(getInstance(), 400L);
      // Every reader of "Score Board" casts it to Scoreboard, so it must hold a Scoreboard and not
      // some other value loaded from storage.
      VariableManager.setSimpleVariable("Score Board", Bukkit.getScoreboardManager().getMainScoreboard());
      (new BukkitRunnable() {
          
          // Uses the same 400-tick delay as the enabled message, so the two log lines appear
          // together.
          public void run() {
            try {
              // Logged on every startup whether or not the teams already exist, because nothing
              // here checks the scoreboard.
              PluginMain.getInstance().getLogger().warning(ChatColor.translateAlternateColorCodes('&', "&cPLEASE DO /nct IN GAME FOR NICKCOLOR TO FULLY WORK!!! If you have allready done this command then ignore this error"));
            } catch (Exception ex) {
              ex.printStackTrace();
            } 
          }
        }).runTaskLater(getInstance(), 400L);
    } catch (Exception exception) {
      // Catches only failures that happen while the tasks are scheduled; exceptions raised later
      // inside the tasks are handled inside each task.
      exception.printStackTrace();
    } 
  }

  
  /**
   * Persists whatever VariableManager holds, including the "Score Board" entry set during enable.
   */
  public void onDisable() {
    VariableManager.saveVariables();
  }


  /**
   * Dispatches on command.getName() rather than label, so any alias declared for a command still
   * reaches its branch. Every path ends in return true, so Bukkit never prints the usage text from
   * plugin.yml.
   */
  public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] commandArgs) {
    if (command.getName().equalsIgnoreCase("nc")) {
      // Declared outside the try so their scope covers the whole branch; each is assigned before
      // its first use.
      String prefix = null;
      String storeMessage = null;
      String buyMessage = null;
     try 
     {
       // Refreshes the shared variable on every call so the team lookups below always use the
       // server's main scoreboard.
       VariableManager.setSimpleVariable("Score Board", Bukkit.getScoreboardManager().getMainScoreboard());
      prefix = ChatColor.translateAlternateColorCodes('&', "&cNi&6ck&eCo&alo&br&r&7 >>");
      buyMessage = ChatColor.translateAlternateColorCodes('&', " &cBuy The Color ");
      storeMessage = ChatColor.translateAlternateColorCodes('&', " &cAt The Store");
      // Console and command blocks get a log warning instead of a chat reply, and the branch
      // returns before the Player cast further down.
      if (!(commandSender instanceof Player)) {
        getInstance().getLogger().warning(ChatColor.translateAlternateColorCodes('&', "&cYou Must Be A Player To Do This"));
        return true;
      } 
      // The ternary yields null when no argument was given, which prevents the equalsIgnoreCase
      // calls below from running on a missing argument.
      if ((commandArgs.length > 0 ? commandArgs[0] : null) == null)
      {
           commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &cInvalid Color Please Try Again"));
           return true;
      } 
      // The argument matches red through an exact, case-sensitive checkEquals against "red" or
      // "Red", or through a case-insensitive match on "r". For example, "RED" fails all three
      // tests, passes no later block either and ends at the invalid-color message.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "red") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("r") || checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Red")) 
      {
        // A sender without the node gets the store message and the branch stops, so nothing below
        // runs for that sender.
        if (!commandSender.hasPermission("nc.red")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&cRed") + storeMessage);
          return true;
        }
        // The permission check above has already returned for senders who lack the node, so this
        // test passes for every sender that gets this far.
        if (commandSender.isOp() || commandSender.hasPermission("nc.red")) 
        {
          Player player = (Player)commandSender;
          // Builds the name from getName(), the account name, rather than the current display
          // name, so a new color replaces the old one instead of stacking. The trailing reset
          // stops the color from spreading into chat text that follows the name.
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&c") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          // The tab-list name copies the display name, so both show the same color.
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &cRed"));
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Red")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          // Only reached if the team add above succeeded. If /ncteams has not run, getTeam returns
          // null and the chained call throws after the name has already changed. Adding a player
          // to a team on a scoreboard takes them off their previous team on that scoreboard, so
          // each player holds one color at a time.
          return true;
        }
      
      } 
      // The same three-way match as red: exact "Orange" or "orange", or "o" in any case.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Orange") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("o") || checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "orange")) 
      {
        
        // The permission nodes are written in mixed case throughout, for example "nc.orange" here
        // and "nc.Orange" in the next test.
        if (!commandSender.hasPermission("nc.orange")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&6Orange") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Orange")) 
        {

          Player player = (Player)commandSender;
    
          
          // "&6" is the gold code, which matches the ChatColor.GOLD color that /ncteams gives the
          // Orange team.
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &6Orange"));
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Orange")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
          
        } 
      } 
      // The short form is "Y", and equalsIgnoreCase also accepts "y".
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Yellow") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("Y") || checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "yellow")) 
      {
        
        if (!commandSender.hasPermission("nc.yellow")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&eYellow") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Yellow")) 
        {
          Player player = (Player)commandSender;
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&e") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &eYellow"));
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Yellow")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
          
        } 
      } 
      
      // "L" selects lime, which uses the "&a" green code and the ChatColor.GREEN team color, not
      // dark green.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Lime") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("L") || checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "lime")) 
      {
        
        if (!commandSender.hasPermission("nc.Lime")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&aLime") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Lime")) 
        {
   
          Player player = (Player)commandSender;
          
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &aLime"));
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Lime")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
     
          
        } 
      } 
     
      // Accepts "db", and "darkblue" in any case, so "DARKBLUE" also matches here, unlike the
      // single-word colors that are tested with checkEquals.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "DarkBlue") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("db") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("darkblue")) 
      {
        
        if (!commandSender.hasPermission("nc.DarkBlue")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&1Dark Blue") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.DarkBLue")) 
        {
          
          Player player = (Player)commandSender;
            
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&1") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &1Dark Blue"));
    
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Dark Blue")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
          
        } 
      } 
      
      // Accepts "b" or "blue" in any case. The test runs after the DarkBlue block, and "b" does
      // not equal "db", so the two short forms do not collide.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Blue") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("b") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("blue")) 
      {
        
        if (!commandSender.hasPermission("nc.Blue")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&9Blue") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Blue")) 
        {
         
          Player player = (Player)commandSender;
            
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&9") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
         
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &9Blue"));

          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Blue")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
        
        } 
      } 
      

      // "g" and "green" select the "&2" dark-green code, while lime owns the brighter "&a" green.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Green") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("g") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("green")) 
      {
        
        if (!commandSender.hasPermission("nc.Green")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&2Green") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Green")) 
        {
       
          Player player = (Player)commandSender;
          
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&2") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &2Green"));
       
          
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Green")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
          
        } 
      } 
    
      // Purple uses the two-letter form "pr" because "p" alone would not tell it apart from pink.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Purple") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("pr") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("purple")) 
      {
  
        if (!commandSender.hasPermission("nc.Purple")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&5Purple") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Purple")) 
        {
          
          Player player = (Player)commandSender;
     
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &5Purple"));
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Purple")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
         
          
        } 
      } 
     
     
      // "pk" selects pink, which uses the "&d" light-purple code and the ChatColor.LIGHT_PURPLE
      // team color.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Pink") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("pk") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("pink")) 
      {
        
        if (!commandSender.hasPermission("nc.Pink")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&dPink") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Pink")) 
        {
   
          Player player = (Player)commandSender;
     
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&d") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &dPink"));
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Pink")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
        
          
        } 
      } 
     

      // "gy" selects gray, which keeps it apart from green's single "g".
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Gray") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("gy") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("gray")) 
      {
        
        if (!commandSender.hasPermission("nc.Gray")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&7Gray") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Gray")) 
        {
 
          Player player = (Player)commandSender;
          
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
          
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &7Gray"));
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Gray")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
     
          
        } 
      } 
     
      // Accepts "dg", and "darkgray" in any case; the team it joins is "Dark Gray", with a space.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "DarkGray") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("dg") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("darkgray")) 
      {
        
        if (!commandSender.hasPermission("nc.DarkGray")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&8Dark Gray") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.DarkGray")) 
        {
    
          Player player = (Player)commandSender;
          
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
     
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &8Dark Gray"));
         
          
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Dark Gray")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
          
        } 
      } 
      
      // "bk" selects black, which keeps it apart from blue's "b".
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "Black") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("bk") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("black")) 
      {
        
        if (!commandSender.hasPermission("nc.Black")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&0Black") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.Black")) 
        {
   
          Player player = (Player)commandSender;
         
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&0") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));

          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &0Black"));
          
          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Black")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          return true;
          
        } 
      } 
      // This is the last color test. Its else branch is therefore reached by any argument that no
      // earlier block returned for, and that is where invalid input gets its reply.
      if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "white") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("w") || (commandArgs.length > 0 ? commandArgs[0] : null).equalsIgnoreCase("White")) 
      {
        
        if (!commandSender.hasPermission("nc.White")) 
        {
          commandSender.sendMessage(prefix + buyMessage + ChatColor.translateAlternateColorCodes('&', "&fWhite") + storeMessage);
          return true;
        }
        if (commandSender.isOp() || commandSender.hasPermission("nc.White")) 
        {

          // Unlike the other color blocks, this one has no return; control drops to the shared
          // return true below.
          Player player = (Player)commandSender;
   
          player.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&f") + commandSender.getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
         
          player.setPlayerListName(player.getDisplayName());
          commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &aYour Name Is Now &fWhite"));

          ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("White")
            .addPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()));
          
        } 
      }
      else
    { 
      // Sent for arguments such as "teal" or "RED" that matched no color test.
      commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &cInvalid Color Please Try Again"));
    }
      
      
      
      
      
      // Also the exit for the white branch, which has no return of its own.
      return true;
     }
     catch(Exception exception)
     {
        // Prints the failure, for example a missing team. Control then falls past the other
        // command checks, which cannot match "nc", to the final return true.
        exception.printStackTrace();
     }
    } 
    // Registers one team per color on the stored scoreboard and gives each team the same color
    // that /nc writes into names. Teams on the main scoreboard are saved with the world, so this
    // only needs to run once.
    if (command.getName().equalsIgnoreCase("ncteams")) {
      String prefix = null;
      try {
      // Bukkit's registerNewTeam throws when a team name is already taken. A second run therefore
      // fails at "Red", is caught below, registers nothing new and sends no completion message.
      prefix = ChatColor.translateAlternateColorCodes('&', "&cNi&6ck&eCo&alo&br&r&7 >>");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Red");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Red")
        .setColor(ChatColor.RED);
      
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Orange");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Orange")
        .setColor(ChatColor.GOLD);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Yellow");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Yellow")
        .setColor(ChatColor.YELLOW);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Lime");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Lime")
        .setColor(ChatColor.GREEN);
    
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Dark Blue");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Dark Blue")
        .setColor(ChatColor.DARK_BLUE);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Blue");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Blue")
        .setColor(ChatColor.BLUE);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Green");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Green")
        .setColor(ChatColor.DARK_GREEN);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Purple");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Purple")
        .setColor(ChatColor.DARK_PURPLE);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Pink");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Pink")
        .setColor(ChatColor.LIGHT_PURPLE);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Gray");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Gray")
        .setColor(ChatColor.GRAY);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Dark Gray");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Dark Gray")
        .setColor(ChatColor.DARK_GRAY);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("Black");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Black")
        .setColor(ChatColor.BLACK);
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).registerNewTeam("White");
      ((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("White")
        .setColor(ChatColor.WHITE);
      // Only reached when all thirteen teams were registered without an exception.
      commandSender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', "&aTeam Creation Complete!"));
      }
      catch (Exception exception) {
       exception.printStackTrace();
      } 

      // Returns true whether or not registration succeeded; failures are visible only in the
      // console trace.
      return true;
    } 
    // Has no permission or sender check of its own here; whatever gating exists comes from
    // plugin.yml.
    if (command.getName().equalsIgnoreCase("ncreload")) {
      try {
        // Rereads config.yml from disk into the plugin's configuration object.
        getInstance().reloadConfig();
        commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4N&ci&6c&ek&2C&ao&bl&3o&1r&r&7 >> &aReloaed"));
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    }   return true;
  }

  /**
   * Accepts a name and an argument list, does nothing with them and returns normally.
   */
  public static void procedure(String parameter, List arguments) throws Exception {}

  /**
   * Returns null for every name and argument list.
   */
  public static Object function(String functionname, List arguments) throws Exception {
    return null;
  }

  
  /**
   * Wraps any value as a mutable List. Arrays are read through reflection, so primitive arrays
   * work too: int[]{1, 2} becomes [1, 2] as boxed Integers. Collections are copied, iterators are
   * drained and so are used up by the call, and any other value becomes a one-element list, so
   * "abc" gives ["abc"]. A null argument fails at getClass.
   */
  public static List createList(Object rawList) {
    List<Object> modifiedList = new ArrayList();
    if (rawList.getClass().isArray()) { int length = Array.getLength(rawList); for (int index = 0; index < length; index++)
        modifiedList.add(Array.get(rawList, index));  }
    else if (rawList instanceof Collection) { modifiedList.addAll((Collection)rawList); }
    else if (rawList instanceof Iterator) { ((Iterator)rawList).forEachRemaining(modifiedList::add); }
    else { modifiedList.add(rawList); }
    return modifiedList;
  }

  
  /**
   * Copies a resource bundled in the jar into the data folder under the same relative path, but
   * only when no file exists there yet, so existing edits are never overwritten.
   */
  public static void createResourceFile(String file) {
    Path filePath = getInstance().getDataFolder().toPath().resolve(file);
    if (Files.notExists(filePath))
      try (InputStream inputStream = PluginMain.class.getResourceAsStream("/" + file);) {
          // Creates any missing parent folders, so a nested path such as "lang/en.yml" can be
          // written.
          Files.createDirectories(filePath.getParent());
          Files.copy(inputStream, filePath);
        } catch (IOException ex) {
        ex.printStackTrace();
      }  
  }


  
  /**
   * Static access point for code such as the scheduled lambdas that have no direct reference to
   * the plugin.
   */
  public static PluginMain getInstance() {
    return instance;
  }




  
  /**
   * Rebuilds a returning player's colored name from team membership, because display and list
   * names set by /nc are not kept once the player leaves. Teams are checked in turn, and each
   * match overwrites the names set by an earlier one.
   */
  @EventHandler(priority = EventPriority.NORMAL)
  public void onPlayerJoinRestoreColor(PlayerJoinEvent event) throws Exception 
  {
   // Refreshes the static field on each join; the color lookups below still read the "Score Board"
   // variable.
   mainScoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
   // A missing Red team is taken to mean /ncteams has never run, so the handler stops before any
   // other team is looked up.
   if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Red") == null)
     return;
   // Looks the player up by UUID through an offline-player handle, the same form /nc used when it
   // added them.
   if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Red")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    // Builds the name exactly as /nc does for red: color code, account name, then reset.
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&c") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
    
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    // Uses the same getTeam and hasPlayer pattern as the red check, with the "&6" gold code.
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Orange")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
    
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Yellow")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&e") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
    
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    // Tests the Orange team a second time with the same code, so for an orange player the result
    // is the same as after the first test.
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Orange")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
    
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Lime")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
  
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    
    // Team names with spaces, "Dark Blue" here and "Dark Gray" below, must match the names that
    // /ncteams registers.
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Dark Blue")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&1") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
  
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Blue")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&9") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
   
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Green")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&2") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
  
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Purple")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
 
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 

    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Pink")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&d") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
    
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
  
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Gray")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));

    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Dark Gray")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));

    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("Black")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&0") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));

    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
    
    // This is the last test, so if a player were somehow on more than one team, the color found
    // latest in this order would win.
    if (((Scoreboard)VariableManager.getSimpleVariable("Score Board")).getTeam("White")
      .hasPlayer(Bukkit.getOfflinePlayer(event.getPlayer().getUniqueId())))
    {
    event.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', "&f") + event.getPlayer().getName() + ChatColor.translateAlternateColorCodes('&', "&r"));
    
    event.getPlayer().setPlayerListName(event.getPlayer().getDisplayName());
    } 
  }




  
  /**
   * Runs only for operators. HIGH priority places it after NORMAL handlers such as the color
   * restore.
   */
  @EventHandler(priority = EventPriority.HIGH)
  public void onPlayerJoinCheckForUpdate(PlayerJoinEvent event) throws Exception {
    if (event.getPlayer().isOp()) {
    
      // The network check runs asynchronously, so its result appears in the console some time
      // after the join.
      Bukkit.getScheduler().runTaskAsynchronously(getInstance(), () -> {
            try {
              try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=93742").openStream(); Scanner scanner = new Scanner(inputStream)) {
                  if (scanner.hasNext()) {
                    if (getInstance().getDescription().getVersion().equalsIgnoreCase(scanner.next())) {
                        getInstance().getLogger().info("There is not a new update available for NICKCOLOR.");
                      } else {
                        getInstance().getLogger().info("There is a new update available for NICKCOLOR.");
                      } 
                  } 
                } catch (IOException exception) {
              getInstance().getLogger().severe("Cannot look for updates: " + exception.getMessage());
            } 
          } catch (Throwable t) {
              throw rethrow(t);
          } 
        });
      // Sent right away without waiting for the check, so the operator sees it on every join
      // whether or not an update exists.
      event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNi&6ck&eCo&alo&br&r&7 >> &cLook in console there might be a new update! If there is one check out &ahttps://www.spigotmc.org/resources/nickcolor-player-name-color-changer.93742/"));
    }
  
  }




  
  @SuppressWarnings("deprecation")
@EventHandler(priority = EventPriority.NORMAL)
  public 
  void onTabCompleteEvent(TabCompleteEvent event) throws Exception {
    // The "/nc" test has no trailing space, so /ncteams and /ncreload also match, as does any
    // command that starts with those letters. Lowercasing the buffer makes "/NC" match as well.
    if (event.getBuffer().toLowerCase().startsWith("/nc") || event.getBuffer().toLowerCase().startsWith("/nickcolor ") || event.getBuffer().toLowerCase().startsWith("/nickcollor ")) {
      
      // Replaces all suggestions with the full color list, whatever partial word has been typed;
      // each entry is a long name that the /nc branch accepts.
      event.setCompletions(new ArrayList<>(Arrays.asList("Red", "Orange", "Yellow", "Lime", "Green", "Blue", "DarkBlue", "Purple", "Pink", "Gray", "DarkGray", "Black", "White")));
    } 
  }
  
/**
 * Returns false when either side is null. Two Numbers compare by double value, so Integer 1 equals
 * Double 1.0. Everything else uses equals, which for strings is case-sensitive, so "Red" does not
 * equal "red".
 */
public static boolean checkEquals(Object object1, Object object2) {
    if (object1 == null || object2 == null)
      return false; 
    if (object1 instanceof Number && object2 instanceof Number) {
      return (((Number)object1).doubleValue() == ((Number)object2).doubleValue());
    }
    return object1.equals(object2);
  } 

  // Rethrows any throwable without the compiler requiring it to be declared
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At each call site T is inferred as RuntimeException, so no throws clause is needed. Generic
    // erasure removes the cast at runtime, which means the original checked exception is thrown
    // unchanged. The method never returns; its RuntimeException return type only lets callers
    // write throw rethrow(t).
    throw (T) thrown;
  }
}
