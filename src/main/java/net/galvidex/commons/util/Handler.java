/*
 * Abstract event listener base; each constructor call overwrites the static instance, so
 * getInstance returns the most recently built one.
 */
package net.galvidex.commons.util;

import org.bukkit.event.Listener;

public abstract class Handler implements Listener {

    private static Handler instance;

    public Handler() {
        instance = this;
    }

    public abstract void init();

    public abstract void unload();

    public static Handler getInstance() {
        return instance;
    }

}
