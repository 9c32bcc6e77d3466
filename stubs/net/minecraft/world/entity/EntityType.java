// Stand-in for Minecraft's EntityType: here it only holds the type's tags.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class EntityType<T extends Entity> {
    private final Set<TagKey<EntityType<?>>> tags;

    public EntityType(Set<TagKey<EntityType<?>>> tags) {
        this.tags = tags;
    }

    /** Forge's getTags: the tags that this type is in. */
    public Set<TagKey<EntityType<?>>> getTags() {
        return tags;
    }
}
