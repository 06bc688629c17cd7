/*
 * Keeps only the plugin given to its constructor.
 */
package net.galvidex.commons.util;

import org.bukkit.plugin.Plugin;

/**
 * The item database of the plugin that builds it.
 */
public class ItemDB {

    private Plugin plugin;

    public ItemDB(Plugin plugin) {
        this.plugin = plugin;
    }
}
