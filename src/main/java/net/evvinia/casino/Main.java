/*
 * Runs three independent betting pools: on enable it loads the config, requires a Vault economy,
 * registers the commands and a listener, and starts one repeating task per pool. Commands add
 * stakes to the public static lists bets, bets_two and bets_three and take the money from the
 * player. Each task counts down its own timer once its list holds enough bets, then pays the whole
 * pot to one randomly picked bet, broadcasts a win message and empties the list. All state is
 * shared through static fields, so onEnable must finish before any command reads cfg or econ.
 */
package net.evvinia.casino;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.evvinia.casino.commands.BetCmd;
import net.evvinia.casino.commands.CroupierCmd;
import net.evvinia.casino.commands.SetCroupierLocCmd;
import net.evvinia.casino.commands.SetCroupierLocThreeCmd;
import net.evvinia.casino.commands.SetCroupierLocTwoCmd;
import net.evvinia.casino.utils.Bet;
import net.evvinia.casino.utils.BetThree;
import net.evvinia.casino.utils.BetTwo;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable from getConfig; the command classes read every setting and message through
     * this field.
     */
    public static FileConfiguration cfg;

    // Vault
    public static Economy econ = null;
    public static Chat chat = null;

    /**
     * One list per pool; commands append to them and the matching timer task clears them after a
     * draw.
     */
    public static ArrayList<Bet> bets;
    public static ArrayList<BetTwo> bets_two;
    public static ArrayList<BetThree> bets_three;

    /**
     * Seconds left for each pool's countdown; held at the configured time while the pool has too
     * few bets.
     */
    public static int time = 0;
    public static int time_two = 0;
    public static int time_three = 0;
    public static Main instance;

    @Override
    public void onEnable() {
        instance = this;
        bets = new ArrayList<>();
        bets_three = new ArrayList<>();
        bets_two = new ArrayList<>();
        System.out.println("\u001B[32m [RWCasino] \u001B[37mSaving or loading config...\u001B[0m");
        // saveDefaultConfig writes the bundled config.yml only when no file exists yet, so
        // existing edits are kept.
        saveDefaultConfig();
        cfg = getConfig();
        System.out.println("\u001B[32m [RWCasino] \u001B[37mChecking Vault and Vault economy plugin...\u001B[0m");
        // Without an economy the plugin disables itself and returns before any command or task is
        // registered.
        if(!setupEconomy()) {
            System.out.println("\u001B[32m [RWCasino] \u001B[31mEconomy plugin not exists!\u001B[0m");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        System.out.println("\u001B[32m [RWCasino] \u001B[37mChecking Vault and Vault permissions/chat plugin...\u001B[0m");
        // The result is ignored; chat simply stays null when no chat provider is registered.
        setupChat();
        System.out.println("\u001B[32m [RWCasino] \u001B[37mRegistering command '/bet'\u001B[0m");
        getCommand("bet").setExecutor(new BetCmd());
        System.out.println("\u001B[32m [RWCasino] \u001B[37mRegistering command '/croupier' Status: 1/2\u001B[0m");
        getCommand("croupier").setExecutor(new CroupierCmd());
        System.out.println("\u001B[32m [RWCasino] \u001B[37mRegistering command '/croupier' Status: 2/2\u001B[0m");
        // A second CroupierCmd object is registered as the event listener, so it is a different
        // instance from the command executor above.
        Bukkit.getPluginManager().registerEvents(new CroupierCmd(), this);
        System.out.println("\u001B[32m [RWCasino] \u001B[37mRegistering command '/setcroupierloc'\u001B[0m");
        getCommand("setcroupierloc").setExecutor(new SetCroupierLocCmd());
        getCommand("setcroupierloc-two").setExecutor(new SetCroupierLocTwoCmd());
        getCommand("setcroupierloc-three").setExecutor(new SetCroupierLocThreeCmd());
        // First run after 20 ticks and then every 20 ticks, so about once a second at the normal
        // tick rate.
        Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                // Example with players_to_start_timer 2 and time 30: with one bet the timer keeps
                // resetting to 30; from the second bet it counts 29, 28 … 0, and the draw happens
                // on the run after it reaches 0.
                if(!(bets.size() >= cfg.getInt("Settings.players_to_start_timer"))) {
                    time = cfg.getInt("Settings.time");
                } else {
                    if (time == 0) {
                        // Math.random is in [0, 1), so the index runs from 0 to size - 1 and every
                        // bet is equally likely to win, whatever its stake.
                        int rand = (int) (Math.random() * bets.size());
                        double money = 0;
                        for (Bet bet : bets) {
                            // Stakes are summed in full, so bets of 10.7 and 5.5 make a pot of
                            // 16.2; the message shows it cut to an int, as the menu's total does.
                            money += bet.getBet();
                        }
                        Bet win = bets.get(rand);
                        // The pot includes the winner's own stake; all stakes were already
                        // withdrawn when the bets were placed.
                        econ.depositPlayer(win.getOwner(), money);

                        int allBets = 0;
                        if (!bets.isEmpty()) {
                            for (Bet bet : bets) {
                                allBets += (int) bet.getBet();

                            }
                        }
                        // The winner's stake as a share of the summed int-truncated stakes; stakes
                        // 10 and 30 with the 10 winning give 100 / 40 * 10 = 25.
                        int percent = getDecimal((100.0 / allBets) * win.getBet());
                        Bukkit.broadcastMessage(prefix("win").replace("{percent}",String.valueOf(percent)).replace("{money}",String.valueOf((int) money)).replace("{player}",win.getOwner()));
                        // Emptying the list drops the pool below its threshold, so the next run
                        // resets time to the configured value.
                        bets.clear();
                    } else {
                        time--;
                    }
                }
            }
        }, 20L, 20L);
        // Same draw logic for the second pool, using the Settings-two keys, bets_two and time_two,
        // but the shared Messages.win text.
        Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                if(!(bets_two.size() >= cfg.getInt("Settings-two.players_to_start_timer"))) {
                    time_two = cfg.getInt("Settings-two.time");
                } else {
                    if (time_two == 0) {
                        int rand = (int) (Math.random() * bets_two.size());
                        double money = 0;
                        for (BetTwo bet : bets_two) {
                            money += bet.getBet();
                        }
                        BetTwo win = bets_two.get(rand);
                        econ.depositPlayer(win.getOwner(), money);

                        int allBets = 0;
                        if (!bets_two.isEmpty()) {
                            for (BetTwo bet : bets_two) {
                                allBets += (int) bet.getBet();

                            }
                        }
                        int percent = getDecimal((100.0 / allBets) * win.getBet());
                        Bukkit.broadcastMessage(prefix("win").replace("{percent}",String.valueOf(percent)).replace("{money}",String.valueOf((int) money)).replace("{player}",win.getOwner()));
                        bets_two.clear();
                    } else {
                        time_two--;
                    }
                }
            }
        }, 20L, 20L);
        // Same draw logic for the third pool, using the Settings-three keys, bets_three and
        // time_three.
        Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                if(!(bets_three.size() >= cfg.getInt("Settings-three.players_to_start_timer"))) {
                    time_three = cfg.getInt("Settings-three.time");
                } else {
                    if (time_three == 0) {
                        int rand = (int) (Math.random() * bets_three.size());
                        double money = 0;
                        for (BetThree bet : bets_three) {
                            money += bet.getBet();
                        }
                        BetThree win = bets_three.get(rand);
                        econ.depositPlayer(win.getOwner(), money);

                        int allBets = 0;
                        if (!bets_three.isEmpty()) {
                            for (BetThree bet : bets_three) {
                                allBets += (int) bet.getBet();

                            }
                        }
                        int percent = getDecimal((100.0 / allBets) * win.getBet());
                        Bukkit.broadcastMessage(prefix("win").replace("{percent}",String.valueOf(percent)).replace("{money}",String.valueOf((int) money)).replace("{player}",win.getOwner()));
                        bets_three.clear();
                    } else {
                        time_three--;
                    }
                }
            }
        }, 20L, 20L);
    }

    /**
     * Rounds the value to a whole number
     *
     * @param value Double of value
     * @return Int of the rounded value
     */
    private int getDecimal(double value) {
        // The pattern "0" keeps no decimals, and DecimalFormat rounds half-even by default, so
        // 12.5 becomes 12 and 13.5 becomes 14.
        return Integer.parseInt(new DecimalFormat("0").format(value));
    }

    public String prefix(String msg) {
        // Joins Messages.prefix with Messages.<msg>, then turns &-codes into chat colors.
        return ChatColor.translateAlternateColorCodes('&', cfg.getString("Messages.prefix") + cfg.getString("Messages." + msg));
    }

    private boolean setupChat()
    {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        chat = rsp == null ? null : rsp.getProvider();
        if(chat != null)
            return true;
        return false;
    }

    private boolean setupEconomy() {
        // Vault itself must be loaded first; after that an Economy provider must be registered
        // with the services manager.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        } else {
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp == null) {
                return false;
            } else econ = rsp.getProvider();
            if(econ != null)
                return true;
            return false;
        }
    }

    @Override
    public void onDisable() {
        // Removes every event listener this plugin registered, including the CroupierCmd listener.
        HandlerList.unregisterAll(this);
    }
}
