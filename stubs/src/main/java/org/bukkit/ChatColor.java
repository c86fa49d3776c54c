// Stand-in for the Bukkit API (not Bukkit's code): the colours NickColor uses and the '&' code translation.
package org.bukkit;

/**
 * Only thirteen colours here; Bukkit's ChatColor also has DARK_AQUA, DARK_RED, AQUA and formatting
 * codes.
 */
public enum ChatColor {
  RED('c'), GOLD('6'), YELLOW('e'), GREEN('a'), DARK_BLUE('1'), BLUE('9'), DARK_GREEN('2'),
  DARK_PURPLE('5'), LIGHT_PURPLE('d'), GRAY('7'), DARK_GRAY('8'), BLACK('0'), WHITE('f');

  private static final String CODES = "0123456789abcdefklmnorx";
  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  public String toString() {
    return "\u00a7" + code;
  }

  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    StringBuilder translated = new StringBuilder(textToTranslate);
    for (int index = 0; index + 1 < translated.length(); index++) {
      char next = Character.toLowerCase(translated.charAt(index + 1));
      if (translated.charAt(index) == altColorChar && CODES.indexOf(next) >= 0) {
        translated.setCharAt(index, '\u00a7');
        translated.setCharAt(index + 1, next);
      }
    }
    return translated.toString();
  }
}
