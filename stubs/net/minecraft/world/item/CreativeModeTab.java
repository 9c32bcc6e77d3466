// Stand-in for Minecraft's CreativeModeTab; the mod registers none.
package net.minecraft.world.item;

public class CreativeModeTab {
}
