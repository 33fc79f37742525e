/*
 * Checks how the plug-in starts from its plugin.yml, depending on which services Vault provides:
 * enabled with a config, disabled without Vault, and still working without a Chat service.
 */
package net.evvinia.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void startsFromPluginYmlWithItsConfig() {
        assertTrue(casino.isEnabled());
        // Enabling writes the default config.yml into the plug-in's data folder under the server
        // folder.
        assertTrue(new File(folder, "plugins/Casino/config.yml").isFile());
        Player alice = join("Alice", 0, 100);
        server.dispatchCommand(alice, "bet");
        assertEquals(PREFIX + "\u00a7cUsage: /bet <amount>", last(alice));
    }

    @Test
    void endsDisabledWithoutVault() throws Exception {
        // Constructing a Server also points Bukkit's static server at it, so the plug-in loaded
        // below sees this bare server, which has no Economy service.
        Server bare = new Server(new File(folder, "bare"));
        bare.createWorld("world");
        assertFalse(loadCasino(bare).isEnabled());
    }

    @Test
    void startsWithoutAChatPlugin() throws Exception {
        Server noChat = new Server(new File(folder, "nochat"));
        World nochatWorld = noChat.createWorld("world");
        loadVault(noChat);
        ServicesManager services = noChat.getServicesManager();
        // Only the Chat provider is removed and Economy stays; names are then shown without any
        // prefix, as slot 10 checks.
        services.unregister(Chat.class, services.getRegistration(Chat.class).getProvider());
        assertTrue(loadCasino(noChat).isEnabled());
        Player alice = noChat.join("Alice", new Location(nochatWorld, 0, 64, 1), false);
        services.getRegistration(Economy.class).getProvider().depositPlayer("Alice", 100);
        noChat.dispatchCommand(alice, "bet 100");
        noChat.dispatchCommand(alice, "croupier");
        assertEquals("\u00a7eAlice", MenuTest.name(alice, 10));
    }
}
