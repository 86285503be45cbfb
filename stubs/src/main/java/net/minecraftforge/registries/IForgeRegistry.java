// Stand-in for Forge's registries (Forge is served by no registry).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.Set;

public interface IForgeRegistry<V> {
    Set<ResourceLocation> getKeys();

    /**
     * Null when the id is unknown.
     */
    V getValue(ResourceLocation key);
}
