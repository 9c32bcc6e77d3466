/*
 * Blocks entity spawns for characters already recorded as killed. The injected code runs at the
 * start of ServerLevel.addFreshEntity and repeats the filters of TSRMod.onLivingDeath (players,
 * summons, null character IDs and per-type rules), so a spawn is refused only under the conditions
 * that would have recorded the death. Setting the return value to false cancels the original
 * method, so the entity is not added. Every other path returns without touching cir, and the
 * normal spawn goes ahead.
 */
package valnolio.tsr.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import valnolio.tsr.HardcoreManager;
import valnolio.tsr.TSRGameRules;
import valnolio.tsr.TSRSavedData;

@Mixin(ServerLevel.class)
public class ServerLevelMixin {

    @Inject(method = "addFreshEntity", at = @At("HEAD"), cancellable = true)
    private void tsr$onAddFreshEntity(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (entity == null || entity.m_9236_().m_5776_()) return;

        if (entity instanceof Player) return;

        // Ignora se a restrição de spawn foi contornada
        if (HardcoreManager.isBypassedSpawn()) return;

        // Summoned entities with an owner key or a true summon flag are always let through.
        if (entity.getPersistentData().m_128441_("OWNER_UUID") ||
            entity.getPersistentData().m_128441_("OwnerUUID") ||
            entity.getPersistentData().m_128471_("is_summon") ||
            entity.getPersistentData().m_128471_("isSummon")) {
            return;
        }
        
        boolean globalHardcore = entity.m_9236_().m_46469_().m_46207_(TSRGameRules.GLOBAL_HARDCORE);
        String charId = HardcoreManager.getCharacterId(entity, globalHardcore);
        if (charId == null) return;

        boolean isSorcerer = HardcoreManager.isSorcerer(entity);
        boolean isCurseUser = HardcoreManager.isCurseUser(entity);
        boolean isCursedSpirit = HardcoreManager.isCursedSpirit(entity);

        if (isSorcerer || isCurseUser || isCursedSpirit) {
            boolean ruleEnabled = false;

            // The first of the entity's types whose rule is enabled decides the outcome. If none
            // is enabled, a killed character is not blocked here.
            if (isSorcerer && entity.m_9236_().m_46469_().m_46207_(TSRGameRules.SORCERER_HARDCORE)) {
                ruleEnabled = true;
            } else if (isCurseUser && entity.m_9236_().m_46469_().m_46207_(TSRGameRules.CURSE_USER_HARDCORE)) {
                ruleEnabled = true;
            } else if (isCursedSpirit && entity.m_9236_().m_46469_().m_46207_(TSRGameRules.CURSED_SPIRIT_HARDCORE)) {
                ruleEnabled = true;
            }

            if (ruleEnabled) {
                if (TSRSavedData.get(entity.m_9236_()).isKilled(charId)) {
                    // Killed characters cannot spawn again. Block the spawn.
                    cir.setReturnValue(false);
                }
            }
        }
    }
}
