// Stand-in for Minecraft's world (the server is served by no registry).
package net.minecraft.world.level;

public abstract class Level {
}
