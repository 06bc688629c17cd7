/*
 * Subclasses fill in the four abstract hooks, and the helpers tie objects into Bukkit under the
 * plugin given at construction. initHandler calls init, registers the handler for events when
 * asked, then appends it to handlerList. registerCommand looks up a label on the registrar and
 * makes the BaseCommand its executor.
 */
package net.galvidex.commons.util.abstr;

import java.util.ArrayList;
import java.util.List;

import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.cmdfrmwrk.BaseCommand;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of a plugin's start-up: builds its handlers, registers its listeners and its commands.
 */
public abstract class AbstractInit {

    private Plugin plugin;
    private List<Handler> handlerList = new ArrayList<Handler>();

    public AbstractInit(Plugin plugin) {
        this.plugin = plugin;
    }

    public abstract void initInstances();

    public abstract void registerEvents();

    public abstract void registerCommands();

    public abstract void unload();

    /**
     * Runs the handler's init, registers it as a listener when asked, and keeps it for unload.
     */
    public void initHandler(Handler handler, boolean registerEvents) {
        // init runs before registration, so no event reaches a handler before its init.
        handler.init();
        if (registerEvents)
            registerListener(handler);
        handlerList.add(handler);
    }

    public void registerListener(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, plugin);
    }

    /**
     * Commands are declared in the plugin's plugin.yml, so the plugin itself registers them.
     */
    public JavaPlugin getCommandRegistrar() {
        // Throws ClassCastException when the plugin is not a JavaPlugin.
        return (JavaPlugin) plugin;
    }

    public void registerCommand(JavaPlugin registrar, String label, BaseCommand command) {
        // getCommand yields null for a label missing from the registrar's plugin.yml, and
        // setExecutor then throws NullPointerException.
        registrar.getCommand(label).setExecutor(command);
    }

    public List<Handler> getHandlerList() {
        // Returns the live list rather than a copy, so a caller's inserts or removals change what
        // this object holds.
        return handlerList;
    }
}
