// Stand-in for Minecraft's ChatFormatting: the formats that the mod's messages use.
package net.minecraft;

public enum ChatFormatting {
    GOLD, RED, GREEN, BOLD
}
