package net.evvinia.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void startsFromPluginYmlWithItsConfig() {
        assertTrue(casino.isEnabled());
        assertTrue(new File(folder, "plugins/Casino/config.yml").isFile());
        Player alice = join("Alice", 0, 100);
        server.dispatchCommand(alice, "bet");
        assertEquals(PREFIX + "\u00a7cUsage: /bet <amount>", last(alice));
    }

    @Test
    void endsDisabledWithoutVault() throws Exception {
        Server bare = new Server(new File(folder, "bare"));
        bare.createWorld("world");
        assertFalse(loadCasino(bare).isEnabled());
    }
}
