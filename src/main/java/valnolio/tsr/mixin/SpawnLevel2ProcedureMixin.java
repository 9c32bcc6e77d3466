/*
 * Replaces the body of SpawnLevel2Procedure.execute: the injected code always sets a return value,
 * so the original method never runs. The chance comes from STRONGEST_PLAYER in the map variables,
 * and the level-1 check must also pass. While any per-type hardcore rule is on, only a quarter of
 * otherwise successful results are kept.
 */
package valnolio.tsr.mixin;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SpawnLevel1Procedure;
import net.mcreator.jujutsucraft.procedures.SpawnLevel2Procedure;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import valnolio.tsr.TSRGameRules;

@Mixin(value = SpawnLevel2Procedure.class, remap = false)
public class SpawnLevel2ProcedureMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void tsr$onExecute(LevelAccessor world, CallbackInfoReturnable<Boolean> cir) {
        double NUM1 = JujutsucraftModVariables.MapVariables.get(world).STRONGEST_PLAYER;
        // Bounds are checked in ascending order, and the first bound the value does not exceed
        // picks the chance. For example, a value of 5 passes 1, 2 and 4 and stops at 7, giving
        // 0.6; anything above 11 gives 1.
        if (NUM1 <= 1D)
            NUM1 = 0.4;
        else if (NUM1 <= 2D)
            NUM1 = 0.4;
        else if (NUM1 <= 4D)
            NUM1 = 0.5;
        else if (NUM1 <= 7D)
            NUM1 = 0.6;
        else if (NUM1 <= 9D)
            NUM1 = 0.7;
        else if (NUM1 <= 11D)
            NUM1 = 0.85;
        else
            NUM1 = 1;

        // With &&, the level-1 procedure is only called when the random roll passes.
        boolean result = ((Math.random() < NUM1) && SpawnLevel1Procedure.execute());
        
        if (result) {
            GameRules gameRules = null;
            // Rules come from the Level itself, or else through world.m_7654_() when that is
            // non-null; if neither source is available, no hardcore reduction applies. For
            // example, a value of 10 gives 0.85, so with a hardcore rule on and the level-1 check
            // passing, the overall chance is 0.85 × 0.25 ≈ 0.21.
            if (world instanceof Level level) {
                gameRules = level.m_46469_();
            } else if (world.m_7654_() != null) {
                gameRules = world.m_7654_().m_129900_();
            }
            
            if (gameRules != null) {
                // With any hardcore rule on, only a quarter of successful rolls go through
                boolean anyHardcore = gameRules.m_46207_(TSRGameRules.SORCERER_HARDCORE) || 
                                      gameRules.m_46207_(TSRGameRules.CURSE_USER_HARDCORE) || 
                                      gameRules.m_46207_(TSRGameRules.CURSED_SPIRIT_HARDCORE);
                if (anyHardcore && Math.random() >= 0.25) {
                    result = false;
                }
            }
        }

        cir.setReturnValue(result);
    }
}
