// Stand-in for the server (CraftBukkit v1_7_R4 internals): not part of the plug-in.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Starts the server in the working folder with the plug-in whose plugin.yml is on the classpath,
 * ticks it 20 times a second and runs each console line (see CraftServer.handle) until "stop" or
 * the end of the input; then disables the plug-in.
 */
public class Main {

    /**
     * The arguments are ignored here, unlike CraftBukkit's Main, which parses them as command-line
     * options.
     */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        server.loadPlugin("plugin.yml");
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread() {
            @Override
            public void run() {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                try {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        lines.add(line);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                lines.add("stop");
            }
        };
        reader.setDaemon(true);
        reader.start();
        running: while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (!server.handle(line)) {
                    break running;
                }
            }
            server.tick(1);
            Thread.sleep(50);
        }
        server.disablePlugins();
    }
}
