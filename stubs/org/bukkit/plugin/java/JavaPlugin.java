// Stand-in for the Bukkit API's JavaPlugin: a plug-in whose config.yml ships in its jar and is
// kept in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {

    private FileConfiguration config;

    /** Copies the plug-in's own config.yml into its data folder, unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            try (InputStream resource = getClass().getResourceAsStream("/config.yml")) {
                Files.createDirectories(getDataFolder().toPath());
                Files.copy(resource, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The config.yml of the data folder, read once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, the jar's config.yml is not added as defaults.
            config = FileConfiguration.load(new File(getDataFolder(), "config.yml"));
        }
        return config;
    }
}
