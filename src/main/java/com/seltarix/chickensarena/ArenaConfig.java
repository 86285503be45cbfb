/*
 * Declares the mod's common config: a Rewards section holding a victory command template and a
 * base payout, built once in the static block into SPEC.
 */
package com.seltarix.chickensarena;

import net.minecraftforge.common.ForgeConfigSpec;

public class ArenaConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<String> REWARD_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<Integer> BASE_REWARD;

    static {
        BUILDER.push("Rewards");

        REWARD_COMMAND = BUILDER
                .comment("Command to run on victory. Use %player% for name and %amount% for payout.")
                .define("rewardCommand", "eco give %player% %amount%");

        BASE_REWARD = BUILDER
                .comment("Base reward amount before difficulty multipliers are applied.")
                .define("baseRewardAmount", 500);

        BUILDER.pop();
        // Building after pop keeps both values inside the Rewards section, and SPEC must exist
        // before Main registers it.
        SPEC = BUILDER.build();
    }
}
