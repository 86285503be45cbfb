// Stand-in for Minecraft's hostile mob (the server is served by no registry), named by its type's id.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

public class Monster extends Mob {
    public Monster(String typeId, ServerLevel level, double maxHealth) {
        super(level, typeId, maxHealth);
    }
}
