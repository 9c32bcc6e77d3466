// Stand-in for JujutsuCraft's JujutsucraftModVariables: the variables that a world keeps.
package net.mcreator.jujutsucraft.network;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.LevelAccessor;

public class JujutsucraftModVariables {
    public static class MapVariables {
        private static final Map<MinecraftServer, MapVariables> BY_SERVER = new WeakHashMap<>();

        /** The strength of the strongest player, which JujutsuCraft's spawn levels follow. */
        public double STRONGEST_PLAYER = 0;

        /** The variables of the world that the level belongs to. */
        public static synchronized MapVariables get(LevelAccessor world) {
            return BY_SERVER.computeIfAbsent(world.m_7654_(), server -> new MapVariables());
        }
    }
}
