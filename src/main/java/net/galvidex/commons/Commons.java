/*
 * Starts the plugin: onEnable stores this instance in a static field before building Init, so code
 * run while Init starts can reach it through getInstance; onDisable asks Init to unload its
 * handlers.
 */
package net.galvidex.commons;

import java.util.Random;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Commons Main Class.
 * 
 */
public class Commons extends JavaPlugin {

    private static Commons instance;

    public static Random RAND = new Random();

    @Override
    public void onEnable() {
        instance = this;
        /* Init Enabling. */
        new Init(this);
    }

    @Override
    public void onDisable() {
        /* Init Disabling. */
        Init.getInstance().unload();
    }

    public static Commons getInstance() {
        return instance;
    }
}
