/*
 * Runs the AutoMessage plugin against the stub server. Before each test the config file is
 * deleted, standard output is captured, and the plugin is loaded and enabled from the classes
 * folder, which writes a fresh config. Commands go through the server's dispatcher with a
 * recording sender that holds the permissions chosen for that call, and console() advances the
 * scheduler and returns what was printed.
 */
package de.ralveRen.AutoMessage;

import static org.junit.jupiter.api.Assertions.*;

import de.ralveRen.AutoMessage.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AutoMessageTest {

    static final String PREFIX = "§6AutoMessage §8» ", DENIED = PREFIX + "§cYou do not have enough permissions to perform this command.";
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Path cfg = Path.of("plugins/AutoMessage/config.yml");
    Server server;

    /**
     * Keeps every reply in order and grants exactly the listed permission names.
     */
    record Sender(List<String> got, String... perms) implements CommandSender {
        public void sendMessage(String message) {
            got.add(message);
        }

        public boolean hasPermission(String permission) {
            return List.of(perms).contains(permission);
        }
    }

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(cfg);
        // The stub server prints broadcasts and console messages through System.out, so autoflush
        // sends them straight into the buffer.
        System.setOut(new PrintStream(out, true));
        server = new Server();
        server.load(new File("classes"));
    }

    List<String> run(String line, String... perms) {
        Sender sender = new Sender(new ArrayList<>(), perms);
        server.run(sender, line);
        return sender.got;
    }

    /**
     * Returns and clears all output since the last call, so console(0) just drains earlier text
     * such as the enable message.
     */
    String console(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
        String text = out.toString();
        out.reset();
        return text;
    }

    @Test
    void enableWritesConfigAndDisable() throws Exception {
        assertTrue(console(0).contains("§7Plugin enabled"));
        assertTrue(Files.readString(cfg).contains("msg1: '&6Need help?'"));
        Files.delete(cfg);
        assertTrue(Main.getInstance().loadCfg().exists());
        server.disablePlugin(Main.getInstance());
        assertTrue(console(0).contains("§7Plugin disabled"));
    }

    @Test
    void broadcastsBlocksInTurn() {
        console(0);
        String title = "§8§m                              \n", first = title + "§6Welcome to the server!\n§7Be friendly to each other.\n" + title;
        // The first block prints on exactly tick 60, and nothing prints during ticks 1 to 59;
        // after that the next block follows every 600 ticks, wrapping back to the first.
        assertEquals("", console(59));
        assertEquals(first, console(1));
        assertEquals(title + "§6Need help?\n§7Ask a team member.\n" + title, console(600));
        assertEquals(first, console(600));
    }

    @Test
    void reloadNeedsPermission() throws Exception {
        // Edits on disk take effect only after the reload command, as the old prefix in the DENIED
        // checks before it shows.
        Files.writeString(cfg, Files.readString(cfg).replace("time: 30", "time: 5").replace("&6AutoMessage", "&aAM"));
        assertEquals(List.of(DENIED), run("automessage rl", "automessage.info"));
        assertEquals(List.of(DENIED), run("automessage"));
        assertEquals(List.of(PREFIX + "§aPlugin successfully reloaded!"), run("automessage reload", "automessage.reload"));
        assertEquals(List.of(DENIED.replace("§6AutoMessage", "§aAM")), run("automessage"));
        assertTrue(console(160).contains("Need help?"));
    }

    @Test
    void infoNeedsPermission() {
        for (String line : List.of("automessage info", "/automessage i")) {
            // get(1) checks only the version line; the stub dispatcher strips a leading slash.
            assertEquals("§6AutoMessage version §8─ §71.2", run(line, "automessage.info").get(1));
            assertEquals(List.of(DENIED), run(line, "automessage.reload"));
        }
    }

    @Test
    void helpFollowsPermissions() {
        String box = "§8§m                §r §6AutoMessage Help §8§m                ", reload = "§6/automessage reload §8─ §7Reloads the plugin.",
                info = "§6/automessage info §8─ §7Information about the plugin.";
        // Help is the fallback for no arguments, extra arguments and unknown subcommands, and it
        // lists only the entries the sender may use.
        for (String line : List.of("automessage help", "automessage h", "automessage", "automessage a b", "automessage x")) {
            assertEquals(List.of(box, reload, box), run(line, "automessage.reload"));
            assertEquals(List.of(box, info, box), run(line, "automessage.info"));
            assertEquals(List.of(box, reload, info, box), run(line, "automessage.reload", "automessage.info"));
            assertEquals(List.of(DENIED), run(line));
        }
    }
}
