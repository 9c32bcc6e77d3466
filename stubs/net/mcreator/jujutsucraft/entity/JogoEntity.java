// Stand-in for JujutsuCraft's JogoEntity, a cursed spirit.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class JogoEntity extends Entity {
    public JogoEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
