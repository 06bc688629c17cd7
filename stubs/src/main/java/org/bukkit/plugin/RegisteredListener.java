// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/** One @EventHandler method of a listener; an exception it throws is printed, as the server logs it. */
public class RegisteredListener {

    private final Listener listener;
    private final Method method;
    private final Plugin plugin;

    public RegisteredListener(Listener listener, Method method, Plugin plugin) {
        this.listener = listener;
        this.method = method;
        this.plugin = plugin;
        method.setAccessible(true);
    }

    public void callEvent(Event event) {
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException ex) {
            ex.getCause().printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
