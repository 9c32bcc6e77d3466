// Stand-in for Forge's DeferredRegister. A real one adds its entries to the game's registry when
// the mod bus fires the registry event; the mod adds no entries to its registers, and this
// stand-in host has no game registry, so there is nothing for it to add.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private DeferredRegister() {
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>();
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>();
    }

    public void register(IEventBus bus) {
    }
}
