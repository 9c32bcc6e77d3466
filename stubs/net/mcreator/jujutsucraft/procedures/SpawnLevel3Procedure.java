// Stand-in for JujutsuCraft's SpawnLevel3Procedure, one of the host mod's own spawn checks. It is
// not rebuilt: this stand-in lets every spawn through.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.level.LevelAccessor;

public class SpawnLevel3Procedure {
    public static boolean execute(LevelAccessor world) {
        return true;
    }
}
