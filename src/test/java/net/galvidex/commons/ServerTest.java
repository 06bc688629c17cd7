package net.galvidex.commons;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Each test class gets a server stand-in in a fresh folder with Commons enabled, and another plug-in, Example. */
public abstract class ServerTest {

    public static class Example extends JavaPlugin {
    }

    @TempDir
    static Path root;
    protected static CraftServer server;
    protected static Commons commons;
    protected static Example example;

    @BeforeAll
    static void start() throws Exception {
        server = new CraftServer(root.toFile());
        commons = (Commons) server.loadPlugin("plugin.yml");
        server.enablePlugin(example = new Example(), Map.of("name", "Example", "commands", Map.of("hello", Map.of())));
    }

    @AfterAll
    static void stop() {
        server.disablePlugins();
    }

    /** What the console printed while the task ran, without colour codes. */
    protected static String console(Runnable task) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            task.run();
        } finally {
            System.setOut(out);
        }
        return ChatColor.stripColor(bytes.toString());
    }
}
