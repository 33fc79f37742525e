/*
 * Holds an owner name and a bet amount fixed by the constructor; no method here changes either
 * value.
 */
package net.evvinia.casino.utils;

public class BetTwo {

    private String owner;
    private double bet;

    public BetTwo(String owner, double bet) {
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
