// Stand-in for Minecraft's spawn reasons (the server is served by no registry).
package net.minecraft.world.entity;

public enum MobSpawnType {
    EVENT
}
