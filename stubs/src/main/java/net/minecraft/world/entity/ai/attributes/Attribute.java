// Stand-in for Minecraft's entity attribute (the server is served by no registry).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
