/*
 * Pairs an owner name with a wagered amount, both set once in the constructor and only read
 * afterwards.
 */
package net.evvinia.casino.utils;

public class Bet {

    private String owner;
    private double bet;

    public Bet(String owner, double bet) {
        this.owner = owner;
        this.bet = bet;
    }

    public String getOwner() {
        return owner;
    }

    public double getBet() {
        return bet;
    }
}
