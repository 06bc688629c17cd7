// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {

    File getDataFolder();

    InputStream getResource(String filename);

    String getName();
}
