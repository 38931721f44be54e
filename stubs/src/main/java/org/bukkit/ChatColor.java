// Stand-in for the Minecraft server and its Bukkit API.
package org.bukkit;

public final class ChatColor {

    /**
     * Only lowercase codes match; Bukkit also takes uppercase and lowercases them.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-or])", "§");
    }
}
