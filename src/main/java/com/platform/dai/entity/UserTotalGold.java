/*
 * A data holder for the balance. money is a float, so amounts with cents may not be exact and want
 * rounding before display.
 */
package com.platform.dai.entity;

/**
 * The gold balance, what it is worth in money, and extract 0 while no withdrawal was made.
 */
public class UserTotalGold {
    public int currentGold;
    public float money;
    public int extract;

    public int getCurrentGold() {
        return currentGold;
    }

    public float getMoney() {
        return money;
    }

    public int getExtract() {
        return extract;
    }
}
