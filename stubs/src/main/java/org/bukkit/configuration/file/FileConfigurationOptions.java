// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private boolean copyDefaults = false;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
