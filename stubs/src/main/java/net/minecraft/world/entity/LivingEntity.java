// Stand-in for Minecraft's living entity (the server is served by no registry): health and the
// max-health attribute.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;

import java.util.Map;
import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;

    protected LivingEntity(ServerLevel level, UUID id, String name, double maxHealth) {
        super(level, id, name);
        // Only max health is present here, where a real living entity registers many attributes.
        this.attributes = new AttributeMap(Map.of(Attributes.f_22276_, new AttributeInstance(maxHealth)));
        this.health = (float) maxHealth;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /**
     * The stand-in applies no effects, so there are none to remove.
     */
    public boolean m_21219_() {
        return false;
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public double m_21133_(Attribute attribute) {
        return m_21051_(attribute).m_22135_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }
}
