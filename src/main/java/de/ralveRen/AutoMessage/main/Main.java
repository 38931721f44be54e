/*
 * Plugin entry point: onEnable publishes the static instance, writes the default config, starts
 * the broadcast scheduler and registers the command executor. Other classes reach the config file
 * through getInstance().loadCfg(), so they depend on onEnable having run first.
 */
package de.ralveRen.AutoMessage.main;

import de.ralveRen.AutoMessage.commands.CMDautomessage;
import de.ralveRen.AutoMessage.utils.AutoMessager;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    // Variables
    public static Main instance;
    public static final String prefix = "§6AutoMessage §8» ";

    // getInstance-Methode
    public static Main getInstance() {
        return instance;
    }

    // onEnable-Methode
    @Override
    public void onEnable() {
        // Must come first, because AutoMessager and the command executor call getInstance() while
        // they are being constructed.
        instance = this;
        loadConfig();
        new AutoMessager(this);
        getCommand("automessage").setExecutor(new CMDautomessage());
        Bukkit.getConsoleSender().sendMessage(prefix + "§7Plugin enabled - by §8ExampleDev");
    }

    // onDisable-Methode
    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(prefix + "§7Plugin disabled - by §8ExampleDev");
    }

    // loadConfig-Methode
    public void loadConfig() {
        FileConfiguration cfg = getConfig();
        // Copies defaults into the in-memory config so that saveConfig writes any missing keys to
        // disk.
        cfg.options().copyDefaults(true);
        saveConfig();
    }

    // reload-Methode
    public void reload() {
        // Deaktiviere Plugin
        Bukkit.getServer().getPluginManager().disablePlugin(this);

        // Lade Config neu
        reloadConfig();

        // Aktiviere Plugin
        Bukkit.getServer().getPluginManager().enablePlugin(this);
    }

    public File loadCfg() {
        // Paths are relative to the server's working directory. A missing folder or file is
        // created empty. If creating the file fails, the plugin is disabled, but the file object
        // is still returned.
        File folder = new File("plugins//AutoMessage");
        File file = new File("plugins//AutoMessage//config.yml");
        if(!folder.exists()) {
            folder.mkdir();
        }
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Bukkit.getConsoleSender().sendMessage(prefix + "§cConfiguration file coudn't be created (StackTrace above)!");
                Bukkit.getPluginManager().disablePlugin(this);
            }
        }
        return file;
    }
}
