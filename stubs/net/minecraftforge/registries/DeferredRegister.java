// Stand-in for Forge's DeferredRegister. The mod puts no entry in its registers, so there is
// nothing to add to a game registry, which this stand-in host does not have.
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
