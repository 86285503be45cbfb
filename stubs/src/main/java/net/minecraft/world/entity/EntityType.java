// Stand-in for Minecraft's entity types (the server is served by no registry): the six monsters the
// mod spawns, with their ids and max health.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import java.util.function.Function;

public class EntityType<T extends Entity> {
    public static final EntityType<Monster> f_20501_ = monster("zombie", 20);
    public static final EntityType<Monster> f_20524_ = monster("skeleton", 20);
    public static final EntityType<Monster> f_20479_ = monster("spider", 16);
    public static final EntityType<Monster> f_20558_ = monster("creeper", 20);
    public static final EntityType<Monster> f_20458_ = monster("husk", 20);
    public static final EntityType<Monster> f_20481_ = monster("stray", 20);

    private final String id;
    private final Function<ServerLevel, T> factory;

    private EntityType(String id, Function<ServerLevel, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    private static EntityType<Monster> monster(String name, double maxHealth) {
        String id = "minecraft:" + name;
        return new EntityType<>(id, level -> new Monster(id, level, maxHealth));
    }

    public T m_20615_(Level level) {
        // Accepts only a ServerLevel, unlike Minecraft's, which creates an entity on any level.
        return factory.apply((ServerLevel) level);
    }

    @Override
    public String toString() {
        return id;
    }
}
