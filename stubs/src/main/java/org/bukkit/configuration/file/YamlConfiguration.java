// Stand-in for the Minecraft server and its Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Read failures leave it empty silently; Bukkit logs all but a missing file.
        try {
            Map<Object, Object> values = new Yaml().load(Files.readString(file.toPath()));
            if (values != null) {
                config.values = values;
            }
        } catch (IOException e) {
        }
        return config;
    }
}
