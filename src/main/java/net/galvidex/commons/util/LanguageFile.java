/*
 * Loads a per-language YAML message file, creating it on first run from a same-named resource
 * bundled with the plugin. The constructor calls setupFile, so the config is loaded before a
 * subclass constructor body runs. getMessage then reads keys from that config, and the static
 * replaceVariable helpers fill %-placeholders.
 */
package net.galvidex.commons.util;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Matcher;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class LanguageFile {
    private File file;
    private FileConfiguration config;
    private Plugin plugin;

    public LanguageFile(Plugin plugin, String lang) {
        this.plugin = plugin;
        this.lang = lang;
        setupFile();
    }

    private String lang = "";

    public void setupFile() {
        try
        {
            // The path is <dataFolder>/lang/<lang>.yml, so lang "en" gives lang/en.yml, while the
            // bundled resource is looked up as en.yml at the jar root.
            this.file = new File(this.plugin.getDataFolder(), "/lang/" + lang + ".yml");
            this.config = YamlConfiguration.loadConfiguration(this.file);
            if (!this.file.exists())
            {
                this.file.getParentFile().mkdirs();
                InputStream defResource = this.plugin.getResource(lang + ".yml");
                // With no bundled resource nothing is written and the config stays empty, so every
                // getMessage call returns "".
                if (defResource != null)
                {
                    Reader defConfigStream = new InputStreamReader(defResource);
                    YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                    this.config.options().copyDefaults(true);
                    this.config.setDefaults(defConfig);
                    this.config.save(this.file);
                }
            }
            this.config = YamlConfiguration.loadConfiguration(this.file);
        }
        catch (Exception ex)
        {
            MessageUtility.log("Unable to create " + lang + " language file for plugin " + this.plugin.getName() + ".");
            ex.printStackTrace();
        }
    }

    public abstract void setupMessages();

    public static String replaceVariable(String string, String index, String replacement)
    {
        // The pattern "%"+index is a regular expression, and quoteReplacement keeps '$' or '\' in
        // the replacement literal, so ("Paid %1", 1, "$5") gives "Paid $5".
        return string.contains("%" + index) ? string.replaceAll("%" + index, Matcher.quoteReplacement(replacement)) : string;
    }

    public static String replaceVariable(String string, int index, String replacement) {
        return replaceVariable(string, "" + index, replacement);
    }

    public String getMessage(String message)
    {
        // A missing key yields "", which the message methods treat as nothing to send.
        return this.config.contains(message) ? this.config.getString(message) : "";
    }

    public Plugin getPlugin() {
        return this.plugin;
    }

    public String getLang() {
        return this.lang;
    }

    public File getFile() {
        return this.file;
    }

    public FileConfiguration getConfig() {
        return this.config;
    }
}
