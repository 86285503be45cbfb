// Stand-in for Minecraft's mob (the server is served by no registry).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;

import java.util.UUID;

public abstract class Mob extends LivingEntity {
    protected Mob(ServerLevel level, String name, double maxHealth) {
        super(level, UUID.randomUUID(), name, maxHealth);
    }

    /**
     * Finalizes a spawn. The stand-in's mobs carry no equipment or variants, so nothing is added.
     */
    public Object m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason, Object spawnData, Object tag) {
        return spawnData;
    }
}
