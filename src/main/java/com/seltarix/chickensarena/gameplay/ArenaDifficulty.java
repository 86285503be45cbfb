/*
 * Difficulty tiers, each pairing a multiplier on spawned mob health with one on the end-of-match
 * reward; easy leaves both at 1.0.
 */
package com.seltarix.chickensarena.gameplay;

public enum ArenaDifficulty {
    easy(1.0, 1.0),
    medium(3.0, 2.0),
    hard(5.0, 3.0),
    extreme(10.0, 5.0);

    private final double mobHealthMultiplier;
    private final double rewardMultiplier;

    ArenaDifficulty(double healthMult, double rewardMult) {
        this.mobHealthMultiplier = healthMult;
        this.rewardMultiplier = rewardMult;
    }
    public double getMobHealthMultiplier() {
        return mobHealthMultiplier;
    }
    public double getRewardMultiplier() {
        return rewardMultiplier;
    }
}
