// Stand-in for Minecraft's ServerLevel: a server's level, the entities in it, and a way for the
// stand-in console to make the JujutsuCraft characters that it spawns and summons.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.entity.JogoEntity;
import net.mcreator.jujutsucraft.entity.KenjakuEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.minecraftforge.fml.loading.MixinApplier;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class ServerLevel extends Level {
    private static final Map<String, BiFunction<EntityType<?>, Level, Entity>> CHARACTERS = Map.of(
        "GojoSatoruEntity", GojoSatoruEntity::new,
        "KenjakuEntity", KenjakuEntity::new,
        "JogoEntity", JogoEntity::new);

    private final MinecraftServer server;
    private final LevelData levelData;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, boolean hardcore) {
        super(false);
        this.server = server;
        this.levelData = () -> hardcore;
    }

    /** getServer */
    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getLevelData */
    public LevelData m_6106_() {
        return levelData;
    }

    /** getGameRules: the world's rules, which the server holds. */
    @Override
    public GameRules m_46469_() {
        return server.m_129900_();
    }

    /** Adds an entity to the level; the mixins aimed at this method may refuse it first. */
    public boolean addFreshEntity(Entity entity) {
        CallbackInfoReturnable<Boolean> mixin = MixinApplier.head(ServerLevel.class, "addFreshEntity", entity);
        if (mixin != null) {
            return mixin.getReturnValue();
        }
        return entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Makes a character from "ClassName [key=value ...] [#namespace:path ...]", not yet added, or
     * null for another name. true and false are kept as booleans.
     */
    public Entity createEntity(String spec) {
        String[] words = spec.strip().split("\\s+");
        BiFunction<EntityType<?>, Level, Entity> factory = CHARACTERS.get(words[0]);
        if (factory == null) {
            return null;
        }
        Set<TagKey<EntityType<?>>> tags = new LinkedHashSet<>();
        for (String word : words) {
            if (word.startsWith("#")) {
                tags.add(new TagKey<>(new ResourceLocation(word.substring(1))));
            }
        }
        Entity entity = factory.apply(new EntityType<>(tags), this);
        for (String word : words) {
            int equals = word.indexOf('=');
            if (equals > 0) {
                String key = word.substring(0, equals);
                String value = word.substring(equals + 1);
                if (value.equals("true") || value.equals("false")) {
                    entity.getPersistentData().putBoolean(key, Boolean.parseBoolean(value));
                } else {
                    entity.getPersistentData().putString(key, value);
                }
            }
        }
        return entity;
    }
}
