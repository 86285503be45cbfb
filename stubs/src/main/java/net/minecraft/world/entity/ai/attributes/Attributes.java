// Stand-in for Minecraft's attribute list (the server is served by no registry): max health.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute();
}
