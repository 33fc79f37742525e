// Stand-in for the Bukkit API's Plugin: a plug-in loaded by the stand-in server's PluginManager,
// with its name, commands and data folder.
package org.bukkit.plugin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class Plugin {

    String name;
    Server server;
    File dataFolder;
    boolean enabled;
    final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** A command that this plug-in's plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
