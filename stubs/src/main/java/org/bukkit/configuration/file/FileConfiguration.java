// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit.configuration.file;

import java.util.Map;

public abstract class FileConfiguration {
    protected Map<?, ?> root = Map.of();

    /** Reads a dotted path such as "risk.kick_threshold"; def when it is missing or not a number. */
    public double getDouble(String path, double def) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }
}
