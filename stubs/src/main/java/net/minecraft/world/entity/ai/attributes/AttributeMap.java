// Stand-in for Minecraft's attributes of one entity (the server is served by no registry).
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeMap(Map<Attribute, AttributeInstance> instances) {
        this.instances = instances;
    }

    public boolean m_22171_(Attribute attribute) {
        return instances.containsKey(attribute);
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }
}
