package net.evvinia.casino;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server as a server runs the plug-in: the world "world", the Vault stand-in,
 * then the plug-in from its plugin.yml. Tables stand at x = 0, 20 and 40 (config.yml).
 */
abstract class ServerTest {

    /**
     * Every plug-in message starts with this, in the section-sign codes the client gets.
     */
    static final String PREFIX = "\u00a76[Casino] \u00a7r";

    @TempDir
    File folder;
    Server server;
    World world;
    Plugin casino;
    Economy economy;

    @BeforeEach
    void start() throws Exception {
        // A fresh server per test in its own temp folder; the newest Server is the one Bukkit
        // serves.
        server = new Server(folder);
        world = server.createWorld("world");
        // Vault first: without its Economy service the casino ends disabled.
        loadVault(server);
        casino = loadCasino(server);
        economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
    }

    static void loadVault(Server server) throws Exception {
        server.getPluginManager().loadPlugin(new ByteArrayInputStream(Vault.PLUGIN_YML.getBytes(StandardCharsets.UTF_8)));
    }

    static Plugin loadCasino(Server server) throws Exception {
        return server.getPluginManager().loadPlugin(ServerTest.class.getResourceAsStream("/plugin.yml"));
    }

    /** A player who joins one block from the point (x, 64, 0) with that much money. */
    Player join(String name, double x, double money) {
        // Deposits go by name, so money can be given before the player joins.
        economy.depositPlayer(name, money);
        return server.join(name, new Location(world, x, 64, 1), false);
    }

    static String last(CommandSender sender) {
        List<String> messages = sender.getMessages();
        // Null when nothing arrived, so assertNull(last(p)) tests for silence.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    void waitSeconds(int seconds) {
        server.tick(seconds * 20);
    }
}
