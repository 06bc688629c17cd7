// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.configuration;

import java.util.Map;

public interface Configuration {

    Object get(String path);

    /** The values as nested maps, those of the defaults included where options().copyDefaults() is set. */
    Map<String, Object> getValues(boolean deep);
}
