// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {

    /** Registers each public @EventHandler method on the HandlerList of the event type it takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, whereas Bukkit also registers a listener's
        // non-public declared @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterTypes().length != 1) {
                continue;
            }
            try {
                HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                list.register(new RegisteredListener(listener, method, plugin));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("No static getHandlerList for " + method, ex);
            }
        }
    }

    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            listener.callEvent(event);
        }
    }
}
