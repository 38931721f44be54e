/*
 * Broadcasts rotating announcement blocks. A repeating sync task sends title, msg1 to msg5 and
 * title again from the config section numbered msgcount, then moves on to the next section. The
 * first run comes after 60 ticks, and later runs come every 20 × time ticks, which is time seconds
 * at 20 ticks per second; time is read from the config once, at construction.
 */
package de.ralveRen.AutoMessage.utils;

import de.ralveRen.AutoMessage.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class AutoMessager {

    // Variables
    int msgcount = 1;
    private Main plugin;

    // Methode, um eine AutoMsg zu senden
    public void broadcast(String cfgLine) {
        String msg = loadAutoMsg(cfgLine);
        // An empty string suppresses that line, so unused message slots can be blanked.
        if(!msg.isEmpty())
            Bukkit.getServer().broadcastMessage(msg);
    }

    // Konstruktor
    public AutoMessager(Main main) {
        this.plugin = main;

        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                broadcast("title");
                broadcast("msg1");
                broadcast("msg2");
                broadcast("msg3");
                broadcast("msg4");
                broadcast("msg5");
                broadcast("title");
                msgcount++;
            }
        }, 60L, (20 * loadTime()));
    }

    // Methode, um AutoMsgs aus der Config zu laden
    public String loadAutoMsg(String cfgMsg) {
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(Main.getInstance().loadCfg());

        // If the lookup throws a NullPointerException, the counter resets and section 1 is used.
        // For example, with sections 1 to 3, msgcount 4 falls back to 1, and the run's increment
        // then makes it 2.
        try {
            return ChatColor.translateAlternateColorCodes('&', cfg.getString(msgcount + "." + cfgMsg));
        } catch (NullPointerException e) {
            msgcount = 1;
            return ChatColor.translateAlternateColorCodes('&', cfg.getString(msgcount + "." + cfgMsg));
        }
    }

    // Methode um die Zeit zu laden.
    public int loadTime() {
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(Main.getInstance().loadCfg());
        return cfg.getInt("time");
    }
}
