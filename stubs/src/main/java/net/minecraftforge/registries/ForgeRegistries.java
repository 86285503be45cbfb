// Stand-in for Forge's registries (Forge is served by no registry): the entity types by id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ForgeRegistries {
    private static final Map<ResourceLocation, EntityType<?>> ENTITIES = new LinkedHashMap<>();

    static {
        // Only these six types are registered, where Forge's registry holds every entity type.
        for (EntityType<?> type : new EntityType<?>[] {EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_,
                EntityType.f_20558_, EntityType.f_20458_, EntityType.f_20481_}) {
            ENTITIES.put(new ResourceLocation(type.toString()), type);
        }
    }

    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>() {
        @Override
        public Set<ResourceLocation> getKeys() {
            return ENTITIES.keySet();
        }

        @Override
        public EntityType<?> getValue(ResourceLocation key) {
            return ENTITIES.get(key);
        }
    };
}
