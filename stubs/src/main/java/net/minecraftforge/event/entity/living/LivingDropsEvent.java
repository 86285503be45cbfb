// Stand-in for Forge's events (Forge is served by no registry): a dead entity is about to drop its
// loot; cancelled, nothing drops.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingDropsEvent extends EntityEvent {
    public LivingDropsEvent(LivingEntity entity) {
        super(entity);
    }
}
