/*
 * Tests HardcoreManager's static checks with no server: which kind an entity counts as, and which
 * character id it gets. Entities are built directly with a null level, on types whose tags come
 * from type(...). Three nested subclasses carry the host mod's class names so the name-based
 * fallbacks can be reached. The tests fix the order of evidence: for kinds a persistent-data flag,
 * then a type tag, then the class name; for ids a tag, then persistent data, then the class name.
 */
package valnolio.tsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class HardcoreManagerTest {
    /** Test doubles of JujutsuCraft's character classes, named as the host's are. */
    static class GetoSuguruEntity extends Entity {
        /**
         * Any given tags become type tags, so one class serves both the tag-based and the
         * name-based id checks.
         */
        GetoSuguruEntity(String... tags) {
            super(type(tags), null);
        }
    }

    /**
     * Its name holds both GetoSuguru and CurseUser: the kind follows the CurseUser part, yet the
     * id is still geto.
     */
    static class GetoSuguruCurseUserEntity extends Entity {
        GetoSuguruCurseUserEntity() {
            super(type(), null);
        }
    }

    /**
     * Expected to count as a cursed spirit, not a sorcerer, with the id naoya.
     */
    static class ZeninNaoyaCursedSpiritEntity extends Entity {
        ZeninNaoyaCursedSpiritEntity() {
            super(type(), null);
        }
    }

    /**
     * A LinkedHashSet keeps the tags in the order given, so the order HardcoreManager sees is the
     * order written in each test.
     */
    static EntityType<?> type(String... tags) {
        Set<TagKey<EntityType<?>>> keys = new LinkedHashSet<>();
        Arrays.stream(tags).forEach(tag -> keys.add(new TagKey<>(new ResourceLocation(tag))));
        return new EntityType<>(keys);
    }

    @Test
    void sortsByFlagThenTypeTagThenClassName() {
        Entity flagged = new Entity(type(), null);
        // The flag alone, with no tag and a plain class, makes a cursed spirit and rules out
        // sorcerer.
        flagged.getPersistentData().putBoolean("is_cursed_spirit", true);
        assertTrue(HardcoreManager.isCursedSpirit(flagged));
        assertFalse(HardcoreManager.isSorcerer(flagged));

        assertTrue(HardcoreManager.isCurseUser(new Entity(type("jujutsucraft:curse_users"), null)));
        // othermod:Sorcerer counts though it is another namespace and capitalized, while
        // sorcerer_like does not, so the match ignores namespace and case but is not a substring
        // test.
        assertTrue(HardcoreManager.isSorcerer(new Entity(type("othermod:Sorcerer"), null)));
        assertFalse(HardcoreManager.isSorcerer(new Entity(type("jujutsucraft:sorcerer_like"), null)));

        // With no tags the class name decides the kind.
        assertTrue(HardcoreManager.isSorcerer(new GetoSuguruEntity()));
        assertFalse(HardcoreManager.isSorcerer(new GetoSuguruCurseUserEntity()));
        assertTrue(HardcoreManager.isCurseUser(new GetoSuguruCurseUserEntity()));
        assertFalse(HardcoreManager.isSorcerer(new ZeninNaoyaCursedSpiritEntity()));
        assertTrue(HardcoreManager.isCursedSpirit(new ZeninNaoyaCursedSpiritEntity()));

        Entity plain = new Entity(type(), null);
        // A plain Entity with no flag, tag or telling name is none of the three kinds.
        assertFalse(HardcoreManager.isSorcerer(plain) || HardcoreManager.isCurseUser(plain) || HardcoreManager.isCursedSpirit(plain));
    }

    @Test
    void characterIdTakesTagThenDataThenClassName() {
        // The TSR_Toji tag wins and gives toji, lowercased with its prefix dropped; the data id
        // yuta is ignored once a tag matches.
        Entity tagged = new GetoSuguruEntity("jujutsucraft:other", "jujutsucraft:TSR_Toji", "jujutsucraft:character_maki");
        tagged.getPersistentData().putString("tsr_char_id", "yuta");
        assertEquals("toji", HardcoreManager.getCharacterId(tagged, false));
        // A tag with no namespace still yields an id.
        assertEquals("maki", HardcoreManager.getCharacterId(new GetoSuguruEntity("character_maki"), false));
        // tsr_sorcerer is not taken as an id, so the class name gives geto.
        assertEquals("geto", HardcoreManager.getCharacterId(new GetoSuguruEntity("jujutsucraft:tsr_sorcerer"), false));

        Entity withData = new GetoSuguruEntity();
        // character_id is read and lowercased: Megumi gives megumi.
        withData.getPersistentData().putString("character_id", "Megumi");
        assertEquals("megumi", HardcoreManager.getCharacterId(withData, false));
        // Once present, tsr_char_id outranks character_id.
        withData.getPersistentData().putString("tsr_char_id", "Yuta");
        assertEquals("yuta", HardcoreManager.getCharacterId(withData, false));

        assertEquals("geto", HardcoreManager.getCharacterId(new GetoSuguruCurseUserEntity(), false));
        assertEquals("naoya", HardcoreManager.getCharacterId(new ZeninNaoyaCursedSpiritEntity(), false));

        Entity plain = new Entity(type(), null);
        // With nothing to go on the id is null, unless the second argument is true, which falls
        // back to the full class name.
        assertNull(HardcoreManager.getCharacterId(plain, false));
        assertEquals(Entity.class.getName(), HardcoreManager.getCharacterId(plain, true));
    }
}
