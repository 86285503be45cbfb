// Stand-in for Minecraft's entity (the server is served by no registry): id, name, place and
// whether it is still in its level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import java.util.UUID;

public abstract class Entity {
    public float f_19789_;
    protected ServerLevel level;
    protected float yRot;
    protected float xRot;
    private final UUID id;
    private final String name;
    private double x;
    private double y;
    private double z;
    private boolean removed;

    protected Entity(ServerLevel level, UUID id, String name) {
        this.level = level;
        this.id = id;
        this.name = name;
    }

    public UUID m_20148_() {
        return id;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_146870_() {
        removed = true;
        level.m_8583_().remove(this);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Only players read chat, so an entity is told nothing.
     */
    public void m_213846_(Component message) {
    }

    /**
     * Nothing sets fire in the stand-in, so there is none to put out.
     */
    public void m_20095_() {
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }
}
