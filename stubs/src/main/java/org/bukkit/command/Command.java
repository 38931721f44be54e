// Stand-in for the Minecraft server and its Bukkit API.
package org.bukkit.command;

public class Command {

    /**
     * Stays null until set; Bukkit's PluginCommand defaults to its owning plugin.
     */
    public CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
