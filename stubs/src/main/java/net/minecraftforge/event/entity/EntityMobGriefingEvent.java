// Stand-in for Forge's events (Forge is served by no registry): a mob is about to grief; result DENY
// stops it.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) {
        super(entity);
    }
}
