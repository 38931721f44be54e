// Stand-in for the Minecraft server and its Bukkit API.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Returns the server itself; Bukkit returns a PluginManager.
     */
    public static Server getPluginManager() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return server;
    }
}
