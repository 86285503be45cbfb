// Stand-in for Minecraft's player (the server is served by no registry): 20 health and a food level.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;

import java.util.UUID;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();

    protected Player(ServerLevel level, UUID id, String name) {
        super(level, id, name, 20);
    }

    public FoodData m_36324_() {
        return foodData;
    }
}
