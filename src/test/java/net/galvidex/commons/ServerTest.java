/*
 * Builds one server per test class in a JUnit temporary folder before the class's first test, and
 * disables every plug-in after its last test. All tests in a class share the same players, files
 * and plug-in state through these static fields. console() swaps the standard streams only for the
 * length of one task.
 */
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
        // Creating the server also makes it the one that Bukkit's static methods return, so a new
        // class's server replaces the previous one.
        server = new CraftServer(root.toFile());
        // The plugin.yml on the test classpath names the main class, and the cast fails if that
        // class is not Commons.
        commons = (Commons) server.loadPlugin("plugin.yml");
        server.enablePlugin(example = new Example(), Map.of("name", "Example", "commands", Map.of("hello", Map.of())));
    }

    @AfterAll
    static void stop() {
        server.disablePlugins();
    }

    /** What the console printed, out and err, while the task ran, without colour codes. */
    protected static String console(Runnable task) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream printed = new PrintStream(bytes, true);
        // Out and err share one stream, so their lines interleave in the order they were written.
        // The finally block restores both even when the task throws.
        System.setOut(printed);
        System.setErr(printed);
        try {
            task.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return ChatColor.stripColor(bytes.toString());
    }
}
