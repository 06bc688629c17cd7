// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

    /**
     * The loader's part: the name and commands of the plug-in's description (plugin.yml), and its
     * data folder, plugins/<name>.
     */
    @SuppressWarnings("unchecked")
    public final void init(File pluginsFolder, Map<String, Object> description) {
        this.name = String.valueOf(description.get("name"));
        this.dataFolder = new File(pluginsFolder, name);
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) declared).entrySet()) {
                Map<String, Object> values = entry.getValue() instanceof Map ? (Map<String, Object>) entry.getValue()
                        : new LinkedHashMap<String, Object>();
                Object aliases = values.get("aliases");
                List<String> aliasList = aliases instanceof List ? (List<String>) aliases : new ArrayList<String>();
                Object usage = values.get("usage");
                commands.put(entry.getKey().toLowerCase(), new PluginCommand(entry.getKey(),
                        usage == null ? "" : usage.toString(), aliasList));
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public InputStream getResource(String filename) {
        URL url = getClass().getClassLoader().getResource(filename);
        if (url == null) {
            return null;
        }
        try {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    public PluginCommand getCommand(String name) {
        // The lookup is by the lower-cased name only, whereas Bukkit asks the server's command
        // map, where an alias also finds the command.
        return commands.get(name.toLowerCase());
    }

    /** The server's command map reads the commands through this. */
    public Map<String, PluginCommand> getCommands() {
        return commands;
    }
}
