// Stand-in for JujutsuCraft's KenjakuEntity, a curse user.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class KenjakuEntity extends Entity {
    public KenjakuEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
