/*
 * Loads a named YAML config from the plugin's data folder, seeding it on first run from the
 * bundled resource of the same name plus an optional CustomDefaults callback. Both constructors
 * funnel into initialize, which stores the fields and calls setupFile, so the config is loaded
 * before any subclass constructor body runs. Afterwards getConfig and getMessage read from that
 * loaded config, and getMessage returns "" for a missing key.
 */
package net.galvidex.commons.util;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class PluginConfiguration {
    private CustomDefaults customDefaults;
    private File file;
    private FileConfiguration config;
    private Plugin plugin;

    /**
     * Called by the constructors to store the fields and load the file.
     */
    void initialize(Plugin plugin, String conf, CustomDefaults customDefaults) {
        this.plugin = plugin;
        this.conf = conf;
        this.customDefaults = customDefaults;
        setupFile();
    }

    public PluginConfiguration(Plugin plugin, String conf, CustomDefaults customDefaults) { initialize(plugin, conf, customDefaults); }


    public PluginConfiguration(Plugin plugin, String conf) {initialize(plugin, conf, null);
    }

    private String conf = "";

    public void setupFile() {
        try {
            // The file sits directly in the data folder, so conf "settings" gives
            // <dataFolder>/settings.yml, with no lang subfolder.
            this.file = new File(this.plugin.getDataFolder(), conf + ".yml");
            this.config = YamlConfiguration.loadConfiguration(this.file);
            // Only a missing file is seeded; an existing file is read as it is and never gets new
            // defaults written back.
            if (!this.file.exists())
            {
                InputStream defResource = this.plugin.getResource(conf + ".yml");
                if (defResource != null)
                {
                    Reader defConfigStream = new InputStreamReader(defResource);
                    YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                    this.config.options().copyDefaults(true);
                    this.config.setDefaults(defConfig);
                    // This inner try keeps a failing callback from aborting the save, so the
                    // bundled defaults still reach disk.
                    try
                    {
                        // Runs after setDefaults and before save, so values the callback sets are
                        // written into the new file alongside the copied defaults.
                        if (this.customDefaults != null) {
                            this.customDefaults.run(this.config);
                        }
                    }
                    catch (Exception ex)
                    {
                        MessageUtility.log("Custom defaults for " + conf + " config unable to setup");
                        ex.printStackTrace();
                    }
                    this.config.save(this.file);
                }
            }
            // Reloads from disk so the in-memory config matches the saved file and no longer
            // carries the defaults object.
            this.config = YamlConfiguration.loadConfiguration(this.file);
        }
        catch (Exception ex)
        {
            MessageUtility.log("Unable to create " + conf + " config file for plugin " + this.plugin.getName() + ".");
            ex.printStackTrace();
        }
    }

    public abstract void setupConfig();

    public String getMessage(String message) {
        return this.config.contains(message) ? this.config.getString(message) : "";
    }

    public Plugin getPlugin() {
        return this.plugin;
    }

    public String getConfigName() {
        return this.conf;
    }

    public File getFile() {
        return this.file;
    }

    public CustomDefaults getCustomDefaults() {
        return this.customDefaults;
    }

    public FileConfiguration getConfig() {
        return this.config;
    }

    public interface CustomDefaults {
        public void run(FileConfiguration config);
    }
}
