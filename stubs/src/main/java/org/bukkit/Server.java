// Stand-in for the Minecraft server and its Bukkit API.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, this stub is itself a CommandSender and acts as the console.
 */
public class Server implements CommandSender {

    public final Map<String, Command> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    private record Task(JavaPlugin plugin, Runnable task, long first, long period) {
    }

    public Server() {
        Bukkit.server = this;
    }

    public void load(File file) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.configFile = new File("plugins/" + yml.get("name") + "/config.yml");
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put((String) name, new Command());
        }
        plugin.reloadConfig();
        plugins.add(plugin);
        enablePlugin(plugin);
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getScheduler() {
        return this;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
        plugin.onDisable();
    }

    /**
     * Returns nothing, whereas Bukkit's scheduleSyncRepeatingTask returns the task id.
     */
    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, ticks + delay, period));
    }

    public synchronized void tick() {
        ticks++;
        for (Task task : new ArrayList<>(tasks)) {
            if (ticks >= task.first && (ticks - task.first) % task.period == 0) {
                task.task.run();
            }
        }
    }

    public synchronized void run(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" +");
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * Only prints to standard output and returns nothing; Bukkit sends to every player and the
     * console and returns the recipient count.
     */
    public void broadcastMessage(String message) {
        sendMessage(message);
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String arg : args) {
            server.load(new File(arg));
        }
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).matches("/?stop"); ) {
            if (!line.isEmpty()) {
                server.run(server, line);
            }
        }
        synchronized (server) {
            server.plugins.forEach(server::disablePlugin);
        }
        System.exit(0);
    }
}
