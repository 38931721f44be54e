/*
 * Handles the /automessage command by sending its single argument to the reload, info or help
 * handler, and each handler checks its own permission before it replies. The no-permission text
 * and the prefix are read from the config once, when the executor is built. They change only when
 * a new instance is created, as happens when the plugin is enabled again.
 */
package de.ralveRen.AutoMessage.commands;

import de.ralveRen.AutoMessage.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class CMDautomessage implements CommandExecutor {

    // All messages
    String noperm = loadMsg("noperm", "§cYou do not have enough permissions to perform this command.");
    /**
     * Both fields load through loadMsg during construction, which needs Main's instance to be set
     * already. The prefix gains a trailing space so callers can append text directly.
     */
    String prefix = loadMsg("cmdprefix", "§6AutoMessage §8»") + " ";

    // Methode, um Nachricht aus der Config zu laden
    private String loadMsg(String cfgString, String altReturnMsg) {
        // Reads the config file again on every call. A missing key returns the fallback unchanged,
        // and the fallback already uses section-sign colour codes. A configured value has its &
        // codes converted, so "&cNo" becomes "§cNo".
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(Main.getInstance().loadCfg());
        String msg = cfg.getString(cfgString);
        if(msg == null) {
            return altReturnMsg;
        } else {
            return ChatColor.translateAlternateColorCodes('&', msg);
        }
    }

    // Sub-Befehl: /automessage reload
    private void reload(String prefix, CommandSender sender) {
        if(sender.hasPermission("automessage.reload")) {
            Main.getInstance().reload();
            sender.sendMessage(prefix + "§aPlugin successfully reloaded!");
        } else {
            sender.sendMessage(prefix + noperm);
        }
    }

    // Sub-Befehl: /automessage info
    private void info(CommandSender sender) {
        if(sender.hasPermission("automessage.info")) {
            sender.sendMessage("§8§m                §r §6AutoMessage Info §8§m                ");
            sender.sendMessage("§6AutoMessage version §8─ §71.2");
            sender.sendMessage("§6Developer §8─ §7ExampleDev");
            sender.sendMessage("§8§m                §r §6AutoMessage Info §8§m                ");
        } else {
            sender.sendMessage(prefix + noperm);
        }
    }

    // Sub-Befehl: /automessage help
    private void helpTopic(String prefix, String noperm, CommandSender sender) {
        // Help is refused only when the sender holds neither permission. Otherwise each subcommand
        // is listed only if the sender holds its permission.
        if(!sender.hasPermission("automessage.reload") && !sender.hasPermission("automessage.info")) {
            sender.sendMessage(prefix + noperm);
        } else {
            sender.sendMessage("§8§m                §r §6AutoMessage Help §8§m                ");

            if(sender.hasPermission("automessage.reload"))
                sender.sendMessage("§6/automessage reload §8─ §7Reloads the plugin.");

            if(sender.hasPermission("automessage.info")) {
                sender.sendMessage("§6/automessage info §8─ §7Information about the plugin.");
            }
            sender.sendMessage("§8§m                §r §6AutoMessage Help §8§m                ");
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Any argument count other than one, and any unknown word, falls through to the help
        // listing. The words rl, h and i are short aliases, and all words are matched
        // case-insensitively.
        if(args.length == 1) {
            if(args[0].equalsIgnoreCase("reload")) {
                reload(prefix, sender);
            } else if(args[0].equalsIgnoreCase("rl")) {
                reload(prefix, sender);
            } else if(args[0].equalsIgnoreCase("help")) {
                helpTopic(prefix, noperm, sender);
            } else if(args[0].equalsIgnoreCase("h")) {
                helpTopic(prefix, noperm, sender);
            } else if(args[0].equalsIgnoreCase("info")) {
                info(sender);
            } else if(args[0].equalsIgnoreCase("i")) {
                info(sender);
            } else {
                helpTopic(prefix, noperm, sender);
            }
        } else {
            helpTopic(prefix, noperm, sender);
        }
        // Always returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
