// Stand-in for JujutsuCraft's GojoSatoruEntity, a sorcerer.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * In this stub it is a bare Entity with no mob behaviour, unlike JujutsuCraft's character, which
 * moves and fights.
 */
public class GojoSatoruEntity extends Entity {
    public GojoSatoruEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
