// Stand-in for Minecraft's local difficulty (the server is served by no registry): the stand-in's
// mobs spawn alike everywhere, so it carries nothing.
package net.minecraft.world;

public class DifficultyInstance {
}
