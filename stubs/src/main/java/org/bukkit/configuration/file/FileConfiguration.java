// Stand-in for the server (Bukkit 1.7.10 API): not part of the plug-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;

/** Values under dotted paths ("a.b" is key b of section a), falling back to the defaults. */
public abstract class FileConfiguration implements Configuration {

    protected Map<String, Object> map = new LinkedHashMap<String, Object>();
    private Configuration defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public abstract void save(File file) throws IOException;

    public FileConfigurationOptions options() {
        return options;
    }

    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = map;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                section.put(keys[i], child = new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) child;
        }
        // This stub stores a null value as an entry, where Bukkit removes the key, so saving
        // writes the null out.
        section.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        // A string such as "3" gives 0 in this stub, unlike Bukkit, which parses it.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        // This stub ignores the deep flag and returns sections as plain maps, where Bukkit gives
        // ConfigurationSection values.
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if (options.copyDefaults() && defaults != null) {
            merge(values, defaults.getValues(true));
        }
        merge(values, map);
        return values;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object old = into.get(entry.getKey());
            if (entry.getValue() instanceof Map) {
                Map<String, Object> section = old instanceof Map ? (Map<String, Object>) old : new LinkedHashMap<String, Object>();
                merge(section, (Map<String, Object>) entry.getValue());
                into.put(entry.getKey(), section);
            } else {
                into.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
