/*
 * Checks table placement, betting and draws through commands on the in-memory server. The
 * setcroupierloc commands save a table's position to config.yml; /bet near a table withdraws money
 * through Economy; two bets start a 30-second countdown that ends in a draw paying the whole pot
 * to one bettor and broadcasting the result.
 */
package net.evvinia.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TableTest extends ServerTest {

    static final String SUCCESS = PREFIX + "\u00a7aYour bet is in.";

    /**
     * Reads the file afresh, so it reflects what the plug-in last saved to disk.
     */
    FileConfiguration savedConfig() {
        return FileConfiguration.load(new File(folder, "plugins/Casino/config.yml"));
    }

    @Test
    void operatorPlacesEachTableWhereHeStands() {
        Player op = server.join("Op", new Location(world, 0, 64, 0), true);
        String[][] tables = {{"setcroupierloc", "Settings"}, {"setcroupierloc-two", "Settings-two"},
                {"setcroupierloc-three", "Settings-three"}};
        for (int i = 0; i < tables.length; i++) {
            op.teleport(new Location(world, 100 + 20 * i, 70, 100));
            server.dispatchCommand(op, tables[i][0]);
            assertEquals(PREFIX + "\u00a7aCroupier location saved.", last(op));
            // A location is saved as the world name and three doubles; for i = 1 that is "world,
            // 120.0, 70.0, 100.0" under Settings-two.location.
            assertEquals("world, " + (100.0 + 20 * i) + ", 70.0, 100.0", savedConfig().getString(tables[i][1] + ".location"));
        }
        // Table two in another world doesn't keep a bet from reaching table one.
        op.teleport(new Location(server.createWorld("nether"), 0, 64, 0));
        server.dispatchCommand(op, "setcroupierloc-two");
        Player alice = join("Alice", 100, 500);
        // One block from the point saved for table one.
        alice.teleport(new Location(world, 101, 70, 100));
        server.dispatchCommand(alice, "bet 20");
        assertEquals(SUCCESS, last(alice));
    }

    @Test
    void placingIsRefusedToPlayersAndConsole() {
        Player alice = join("Alice", 100, 0);
        server.dispatchCommand(alice, "setcroupierloc-two");
        server.dispatchCommand(server.getConsoleSender(), "setcroupierloc");
        // Neither a non-operator nor the console may place a table; each gets the command's usage
        // instead.
        assertEquals("/setcroupierloc-two", last(alice));
        assertEquals("/setcroupierloc", last(server.getConsoleSender()));
        // The defaults stay unchanged and match the table positions that join uses.
        assertEquals("world, 0.0, 64.0, 0.0", savedConfig().getString("Settings.location"));
        assertEquals("world, 20.0, 64.0, 0.0", savedConfig().getString("Settings-two.location"));
    }

    @Test
    void betAtEachTableIsWithdrawn() {
        Player[] players = {join("Alice", 0, 500), join("Bob", 20, 500), join("Carol", 40, 500)};
        for (Player player : players) {
            server.dispatchCommand(player, "bet 100");
            assertEquals(SUCCESS, last(player));
            // Each player joined next to a different table, and each bet is withdrawn at once: 500
            // - 100 = 400.
            assertEquals(400, economy.getBalance(player));
        }
    }

    @Test
    void wrongBetsAreRefusedAndNothingIsTaken() {
        Player alice = join("Alice", 0, 5000);
        String[][] cases = {{"bet", "\u00a7cUsage: /bet <amount>"}, {"bet ten", "\u00a7cThat is not a valid amount."},
                {"bet -5", "\u00a7cThat is not a valid amount."}, {"bet 6000", "\u00a7cYou don't have that much money."},
                {"bet 5", "\u00a7cThat bet is under this table's minimum."},
                {"bet 2000", "\u00a7cThat bet is over this table's maximum."}};
        for (String[] c : cases) {
            server.dispatchCommand(alice, c[0]);
            assertEquals(PREFIX + c[1], last(alice), c[0]);
        }
        assertEquals(5000, economy.getBalance(alice));
        server.dispatchCommand(alice, "bet 100");
        server.dispatchCommand(alice, "bet 100");
        assertEquals(PREFIX + "\u00a7cYou have already bet in this round.", last(alice));
        // Only the first 100 was withdrawn: 5000 - 100 = 4900.
        assertEquals(4900, economy.getBalance(alice));

        // Table two's minimum and maximum are its own.
        Player bob = join("Bob", 20, 5000);
        server.dispatchCommand(bob, "bet 20");
        // Table two refuses 20 yet accepts the 2000 that table one refused.
        assertEquals(PREFIX + "\u00a7cThat bet is under this table's minimum.", last(bob));
        server.dispatchCommand(bob, "bet 2000");
        assertEquals(SUCCESS, last(bob));

        Player far = join("Far", 200, 500);
        server.dispatchCommand(far, "bet 100");
        // Out of reach of all tables, /bet is ignored silently: no message and no withdrawal.
        assertNull(last(far));
        assertEquals(500, economy.getBalance(far));
        Player away = server.join("Away", new Location(server.createWorld("nether"), 0, 64, 1), false);
        server.dispatchCommand(away, "bet 100");
        // A player in another world is ignored the same way, without the cross-world distance
        // check throwing.
        assertNull(last(away));
        server.dispatchCommand(server.getConsoleSender(), "bet 100");
        assertEquals("/bet <amount>", last(server.getConsoleSender()));
    }

    @Test
    void eachTableDrawsAWinnerWhoTakesThePot() {
        waitSeconds(1);
        Player[][] pairs = new Player[3][];
        for (int table = 0; table < 3; table++) {
            pairs[table] = new Player[] {join("A" + table, 20 * table, 1000), join("B" + table, 20 * table, 1000)};
            server.dispatchCommand(pairs[table][0], "bet 300");
        }
        // Each table has a single 300 bet, so 40 seconds pass without a draw and A0 still has only
        // its success message.
        waitSeconds(40);
        assertEquals(1, pairs[0][0].getMessages().size(), "no draw with one bet");
        for (Player[] pair : pairs) {
            server.dispatchCommand(pair[1], "bet 100");
        }
        waitSeconds(30);
        // Exactly 30 seconds after the second bets nothing has been drawn yet; one more second
        // completes the countdown.
        assertEquals(1, pairs[0][0].getMessages().size(), "the countdown runs 30 seconds");
        waitSeconds(1);
        for (Player[] pair : pairs) {
            // Both start at 1000 and put 300 and 100 into a 400 pot: if A wins it has 700 + 400 =
            // 1100, if B wins 900 + 400 = 1300, and the two together hold 2000.
            Player winner = economy.getBalance(pair[0]) == 1100 ? pair[0] : pair[1];
            assertEquals(2000, economy.getBalance(pair[0]) + economy.getBalance(pair[1]));
            assertEquals(winner == pair[0] ? 1100 : 1300, economy.getBalance(winner));
            // Chance is the winner's share of the pot: 300 of 400 is 75%, 100 of 400 is 25%.
            // Broadcasts reach every online player.
            assertTrue(pair[0].getMessages().contains(PREFIX + "\u00a7e" + winner.getName() + " \u00a7awins \u00a7e400 \u00a7awith a \u00a7e"
                    + (winner == pair[0] ? 75 : 25) + "% \u00a7achance!"), winner.getName());
            // The draw ends the round, so A may bet again.
            server.dispatchCommand(pair[0], "bet 100");
            assertEquals(SUCCESS, last(pair[0]));
        }
    }
}
