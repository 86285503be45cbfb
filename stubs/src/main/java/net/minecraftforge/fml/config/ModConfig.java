// Stand-in for Forge's mod config (Forge is served by no registry).
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
