// Stand-in for Minecraft's TagKey; f_203868_ is its location.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation f_203868_) {
}
