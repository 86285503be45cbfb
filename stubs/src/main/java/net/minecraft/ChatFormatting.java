// Stand-in for Minecraft's chat formats (the server is served by no registry).
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, YELLOW, DARK_RED, BOLD
}
