/*
 * Replaces SpawnLevel5Procedure.execute with a roll scaled by STRONGEST_PLAYER that must also pass
 * SpawnLevel4Procedure.execute. The return value is always set, so the original body never runs.
 */
package valnolio.tsr.mixin;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SpawnLevel4Procedure;
import net.mcreator.jujutsucraft.procedures.SpawnLevel5Procedure;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SpawnLevel5Procedure.class, remap = false)
public class SpawnLevel5ProcedureMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void tsr$onExecute(LevelAccessor world, CallbackInfoReturnable<Boolean> cir) {
        double NUM1 = JujutsucraftModVariables.MapVariables.get(world).STRONGEST_PLAYER;
        // The chance stays at 0.001 for values up to 9, then steps to 0.005, then 0.01, and
        // reaches 0.03 above 13.
        if (NUM1 <= 1D)
            NUM1 = 0.001;
        else if (NUM1 <= 2D)
            NUM1 = 0.001;
        else if (NUM1 <= 4D)
            NUM1 = 0.001;
        else if (NUM1 <= 7D)
            NUM1 = 0.001;
        else if (NUM1 <= 9D)
            NUM1 = 0.001;
        else if (NUM1 <= 11D)
            NUM1 = 0.005;
        else if (NUM1 <= 13D)
            NUM1 = 0.01;
        else
            NUM1 = 0.03;

        // This SpawnLevel4Procedure call runs through SpawnLevel4ProcedureMixin, so the chances
        // multiply. At a value of 14 the result needs 0.03 and then 0.05, about 0.0015, before the
        // level-3 check.
        boolean result = ((Math.random() < NUM1) && SpawnLevel4Procedure.execute(world));
        cir.setReturnValue(result);
    }
}
