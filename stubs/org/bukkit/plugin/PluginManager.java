// Stand-in for the Bukkit API's PluginManager: loads plug-ins from their plugin.yml, enables and
// disables them, and hands events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Loads a plug-in as a server does: its main class, name and commands from its plugin.yml,
     * its data folder under the server's plugins folder; then enables it. An exception out of
     * onEnable is printed and the plug-in disabled.
     */
    @SuppressWarnings("unchecked")
    public Plugin loadPlugin(InputStream pluginYml) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(pluginYml);
        Plugin plugin = (Plugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.server = server;
        plugin.dataFolder = new File(server.getFolder(), "plugins" + File.separator + plugin.name);
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands != null) {
            commands.forEach((name, command) -> plugin.commands.put(name.toLowerCase(),
                    new PluginCommand(command == null ? null : (String) command.get("usage"))));
        }
        plugins.add(plugin);
        // Bukkit loads and enables in separate steps; here loading also enables.
        plugin.enabled = true;
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            e.printStackTrace();
            disablePlugin(plugin);
        }
        return plugin;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    /** The loaded plug-in of that name, or null. */
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.name.equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public void disablePlugin(Plugin plugin) {
        // Only onDisable runs here; Bukkit also drops the plug-in's listeners, tasks and services.
        if (plugin.enabled) {
            plugin.enabled = false;
            plugin.onDisable();
        }
    }

    /** Registers each @EventHandler method of the listener for the events that it takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here; Bukkit also finds the class's private ones.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void unregisterEvents(Plugin plugin) {
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    /** Hands the event to every registered method whose parameter takes it. */
    public void callEvent(Object event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                }
            }
        }
    }

    private static final class Handler {

        final Plugin plugin;
        final Listener listener;
        final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }
}
