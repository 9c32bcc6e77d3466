// Stand-in for Minecraft's Item; the mod registers none.
package net.minecraft.world.item;

public class Item {
}
