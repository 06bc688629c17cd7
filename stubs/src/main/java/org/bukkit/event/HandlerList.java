// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** The listeners of one event type, in the order they were registered. */
public class HandlerList {

    private static final List<HandlerList> allLists = new ArrayList<HandlerList>();

    private final List<RegisteredListener> handlers = new ArrayList<RegisteredListener>();

    public HandlerList() {
        allLists.add(this);
    }

    public void register(RegisteredListener listener) {
        handlers.add(listener);
    }

    public RegisteredListener[] getRegisteredListeners() {
        return handlers.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : allLists) {
            for (RegisteredListener listener : list.getRegisteredListeners()) {
                if (listener.getPlugin() == plugin) {
                    list.handlers.remove(listener);
                }
            }
        }
    }
}
