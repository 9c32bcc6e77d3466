// Stand-in for JujutsuCraft's SpawnLevel2Procedure, a target of the mod's mixins: the applied
// head handlers decide the call. Without them it defers to the level below.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.loading.MixinApplier;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class SpawnLevel2Procedure {
    public static boolean execute(LevelAccessor world) {
        CallbackInfoReturnable<Boolean> mixin = MixinApplier.head(SpawnLevel2Procedure.class, "execute", world);
        if (mixin != null) {
            return mixin.getReturnValue();
        }
        return SpawnLevel1Procedure.execute();
    }
}
