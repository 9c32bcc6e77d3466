/*
 * Sorts an entity into three groups (sorcerer, curse user, cursed spirit) and derives a short
 * character id for it. Each group check runs three stages in order and returns true on the first
 * hit: keys in the entity's persistent data, the path strings of its entity type's tags, then
 * substrings of its runtime class name. getCharacterId walks tags, then two persistent-data keys,
 * then a class-name table, and ends with either the raw class name or null, chosen by its flag.
 * isBypassedSpawn looks at the current call stack instead of an entity. Every method is static and
 * no state is kept between calls.
 */
package valnolio.tsr;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class HardcoreManager {

    /**
     * A persistent-data hit decides before tags or the class name are read. Nothing checks for
     * null, so a null entity throws a NullPointerException at the first getPersistentData call.
     */
    public static boolean isSorcerer(Entity entity) {
        // 1. Check persistent data tags
        if (entity.getPersistentData().m_128471_("JujutsuSorcerer") || 
            entity.getPersistentData().m_128471_("is_sorcerer") || 
            entity.getPersistentData().m_128471_("tsr_sorcerer")) {
            return true;
        }

        // 2. Check entity type tags
        for (TagKey<EntityType<?>> tagKey : entity.m_6095_().getTags()) {
            // The path is lower-cased and then compared exactly, so a path written as Sorcerers
            // still matches "sorcerers", but "tsr_sorcerer_extra" does not.
            String path = tagKey.f_203868_().m_135815_().toLowerCase();
            if (path.equals("jujutsu_sorcerer") || path.equals("sorcerer") || path.equals("tsr_sorcerer") || path.equals("sorcerers")) {
                return true;
            }
        }

        // 3. Fallback: Check Entity Class Name for known sorcerers
        String className = entity.getClass().getName();
        // getName returns the fully qualified name, so package segments count too, and each test
        // is a plain substring match: foo.ZeninMakiBoss matches through "ZeninMaki". The two
        // guarded entries reject names that also contain CurseUser or CursedSpirit, so a
        // GetoSuguruCurseUser class is not a sorcerer here.
        if (className.contains("GojoSatoru") || 
            className.contains("ItadoriYuji") ||
            className.contains("FushiguroMegumi") ||
            className.contains("NobaraKugisaki") ||
            className.contains("InumakiToge") ||
            className.contains("ZeninMaki") ||
            className.contains("OkkotsuYuta") ||
            className.contains("HoshiKirara") ||
            className.contains("HakariKinji") ||
            className.contains("YagaMasamichi") ||
            className.contains("KusakabeAtsuya") ||
            className.contains("MiwaKasumi") ||
            className.contains("NishimiyaMomo") ||
            className.contains("KamoNoritoshi") ||
            className.contains("Mechamaru") ||
            (className.contains("GetoSuguru") && !className.contains("CurseUser")) ||
            className.contains("JujutsuSorcerer") ||
            className.contains("MeiMei") ||
            className.contains("NanamiKento") ||
            className.contains("TsukumoYuki") ||
            className.contains("InoTakuma") ||
            className.contains("ZeninNaobito") ||
            (className.contains("ZeninNaoya") && !className.contains("CursedSpirit")) ||
            className.contains("ZeninJinichi") ||
            className.contains("ZeninOgi") ||
            className.contains("YoshinoJunpei") ||
            className.contains("ZeninRanta") ||
            className.contains("Kukuru") ||
            className.contains("FushiguroToji") ||
            className.contains("TodoAoi") ||
            className.contains("HigurumaHiromi") ||
            className.contains("CharlesBernard") ||
            className.contains("KashimoHajime") ||
            className.contains("KurusuHana") ||
            className.contains("DaidoHagane") ||
            className.contains("MiyoRokujushi") ||
            className.contains("TakabaFumihiko") ||
            className.contains("PandaNormal") ||
            className.contains("Yorozu") ||
            className.contains("UroTakako") ||
            className.contains("IshigoriRyu") ||
            className.contains("DhruvLakdawalla")) {
            return true;
        }

        // The three group methods test independently, so one entity can be true for several groups
        // or for none.
        return false;
    }

    /**
     * Uses the same three-stage order as isSorcerer, with curse-user keys, plural-aware tag paths
     * and its own class list.
     */
    public static boolean isCurseUser(Entity entity) {
        // 1. Check persistent data tags
        if (entity.getPersistentData().m_128471_("CurseUser") || 
            entity.getPersistentData().m_128471_("is_curse_user") ||
            entity.getPersistentData().m_128471_("tsr_curse_user")) {
            return true;
        }

        // 2. Check entity type tags
        for (TagKey<EntityType<?>> tagKey : entity.m_6095_().getTags()) {
            String path = tagKey.f_203868_().m_135815_().toLowerCase();
            if (path.equals("curse_user") || path.equals("tsr_curse_user") || path.equals("curse_users")) {
                return true;
            }
        }

        // 3. Fallback: Check Entity Class Name for known Curse Users
        String className = entity.getClass().getName();
        // "CurseUser" anywhere in the name matches, so a class containing both GetoSuguru and
        // CurseUser lands here even though isSorcerer rejects it.
        if (className.contains("CurseUser") ||
            className.contains("AwasakaJiro") ||
            className.contains("KumiyaJuzo") ||
            className.contains("ShigemoHaruta") ||
            className.contains("Uraume") ||
            className.contains("Kenjaku") ||
            className.contains("Ogami") ||
            className.contains("Haba") ||
            className.contains("Hanyu") ||
            className.contains("Hazenoki") ||
            className.contains("ReggieStar") ||
            className.contains("SudaManami") ||
            className.contains("Bayer") ||
            className.contains("ZeninNobuaki") ||
            className.contains("ZeninChojuro") ||
            className.contains("Larue") ||
            className.contains("Miguel")) {
            return true;
        }

        return false;
    }

    public static boolean isCursedSpirit(Entity entity) {
        // 1. Check persistent data tags
        if (entity.getPersistentData().m_128471_("CursedSpirit") || 
            entity.getPersistentData().m_128471_("is_cursed_spirit") ||
            entity.getPersistentData().m_128471_("tsr_cursed_spirit")) {
            return true;
        }

        // 2. Check entity type tags
        for (TagKey<EntityType<?>> tagKey : entity.m_6095_().getTags()) {
            String path = tagKey.f_203868_().m_135815_().toLowerCase();
            if (path.equals("cursed_spirit") || path.equals("tsr_cursed_spirit") || path.equals("cursed_spirits")) {
                return true;
            }
        }

        // 3. Fallback: Check Entity Class Name for known Cursed Spirits
        String className = entity.getClass().getName();
        // "CursedSpirit" also covers a class containing ZeninNaoya and CursedSpirit, the case
        // isSorcerer rejects. Short entries such as "Eso" or "Rika" match any qualified name
        // containing those letters, for example foo.EsoMinion.
        if (className.contains("CursedSpirit") ||
            className.contains("Jogo") ||
            className.contains("Hanami") ||
            className.contains("Mahito") ||
            className.contains("Dagon") ||
            className.contains("Rika") ||
            className.contains("Eso") ||
            className.contains("Choso") ||
            className.contains("Kechizu") ||
            className.contains("TransfiguredHuman") ||
            className.contains("PolymorphicSoulIsomer")) {
            return true;
        }

        return false;
    }

    /**
     * Returns true if any stack frame's lower-cased class.method text contains one of five words.
     * A frame in a class whose name contains Command gives "...command..." and returns true. This
     * method's own frame and the Thread.getStackTrace frame are scanned as well, and neither
     * matches.
     */
    public static boolean isBypassedSpawn() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String className = element.getClassName();
            String methodName = element.getMethodName();
            // Lower-casing makes the test case-insensitive: a class named SpawnEggItem yields
            // "...spawneggitem...", which contains "spawnegg".
            String full = (className + "." + methodName).toLowerCase();
            if (full.contains("command") || full.contains("spawnegg") || full.contains("dispenser") || full.contains("summon") || full.contains("technique")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the id in priority order: type tags, then the tsr_char_id key, then the
     * character_id key, then class-name substrings. globalHardcore then chooses between the full
     * class name and null. Unlike the group checks, it accepts a null entity.
     */
    public static String getCharacterId(Entity entity, boolean globalHardcore) {
        if (entity == null) return null;
        
        // 1. Check for tags
        for (TagKey<EntityType<?>> tagKey : entity.m_6095_().getTags()) {
            String tagPath = tagKey.f_203868_().m_135815_().toLowerCase();
            // The first tag in iteration order with either prefix wins, the group tags aside.
            // "tsr_gojo" gives "gojo".
            if (tagPath.startsWith("tsr_") && !tagPath.equals("tsr_sorcerer") && !tagPath.equals("tsr_curse_user") && !tagPath.equals("tsr_cursed_spirit")) {
                return tagPath.substring(4);
            }
            // "character_" is ten characters long, so "character_toji" gives "toji".
            if (tagPath.startsWith("character_")) {
                return tagPath.substring(10);
            }
        }

        // 2. Check NBT for custom IDs
        if (entity.getPersistentData().m_128441_("tsr_char_id")) {
            return entity.getPersistentData().m_128461_("tsr_char_id").toLowerCase();
        }
        if (entity.getPersistentData().m_128441_("character_id")) {
            return entity.getPersistentData().m_128461_("character_id").toLowerCase();
        }

        // The first substring match wins, so the order of these lines settles overlaps. There are
        // no CurseUser or CursedSpirit guards here, so any name containing GetoSuguru gives "geto"
        // and any containing ZeninNaoya gives "naoya".
        String className = entity.getClass().getName();
        if (className.contains("GojoSatoru")) return "gojo";
        if (className.contains("ItadoriYuji")) return "yuji";
        if (className.contains("FushiguroMegumi")) return "megumi";
        if (className.contains("NobaraKugisaki")) return "nobara";
        if (className.contains("InumakiToge")) return "toge";
        if (className.contains("ZeninMaki")) return "maki";
        if (className.contains("OkkotsuYuta")) return "yuta";
        if (className.contains("HoshiKirara")) return "kirara";
        if (className.contains("HakariKinji")) return "hakari";
        if (className.contains("YagaMasamichi")) return "yaga";
        if (className.contains("KusakabeAtsuya")) return "kusakabe";
        if (className.contains("MiwaKasumi")) return "miwa";
        if (className.contains("NishimiyaMomo")) return "momo";
        if (className.contains("KamoNoritoshi")) return "noritoshi";
        if (className.contains("Mechamaru")) return "mechamaru";
        if (className.contains("GetoSuguru")) return "geto";
        if (className.contains("MeiMei")) return "meimei";
        if (className.contains("NanamiKento")) return "nanami";
        if (className.contains("TsukumoYuki")) return "yuki";
        if (className.contains("InoTakuma")) return "ino";
        if (className.contains("ZeninNaobito")) return "naobito";
        if (className.contains("ZeninNaoya")) return "naoya";
        if (className.contains("ZeninJinichi")) return "jinichi";
        if (className.contains("ZeninOgi")) return "ogi";
        if (className.contains("YoshinoJunpei")) return "junpei";
        if (className.contains("ZeninRanta")) return "ranta";
        if (className.contains("Kukuru")) return "kukuru";
        if (className.contains("FushiguroToji")) return "toji";
        if (className.contains("TodoAoi")) return "todo";
        if (className.contains("HigurumaHiromi")) return "higuruma";
        if (className.contains("CharlesBernard")) return "charles";
        if (className.contains("KashimoHajime")) return "kashimo";
        if (className.contains("KurusuHana")) return "hana";
        if (className.contains("DaidoHagane")) return "hagane";
        if (className.contains("MiyoRokujushi")) return "rokujushi";
        if (className.contains("TakabaFumihiko")) return "takaba";
        if (className.contains("PandaNormal")) return "panda";
        if (className.contains("Yorozu")) return "yorozu";
        if (className.contains("UroTakako")) return "uro";
        if (className.contains("IshigoriRyu")) return "ryu";
        if (className.contains("DhruvLakdawalla")) return "dhruv";

        // Curse-user entries follow the sorcerer entries, so a name matching both lists gets the
        // sorcerer id.
        if (className.contains("AwasakaJiro")) return "awasaka";
        if (className.contains("KumiyaJuzo")) return "juzo";
        if (className.contains("ShigemoHaruta")) return "haruta";
        if (className.contains("Uraume")) return "uraume";
        if (className.contains("Kenjaku")) return "kenjaku";
        if (className.contains("Ogami")) return "ogami";
        if (className.contains("Haba")) return "haba";
        if (className.contains("Hanyu")) return "hanyu";
        if (className.contains("Hazenoki")) return "hazenoki";
        if (className.contains("ReggieStar")) return "reggie";
        if (className.contains("SudaManami")) return "manami";
        if (className.contains("Bayer")) return "bayer";
        if (className.contains("ZeninNobuaki")) return "nobuaki";
        if (className.contains("ZeninChojuro")) return "chojuro";
        if (className.contains("Larue")) return "larue";
        if (className.contains("Miguel")) return "miguel";

        // Classes that isCursedSpirit accepts only through "CursedSpirit", "TransfiguredHuman" or
        // "PolymorphicSoulIsomer" get no id from this list unless they also contain one of its
        // substrings.
        if (className.contains("Jogo")) return "jogo";
        if (className.contains("Hanami")) return "hanami";
        if (className.contains("Mahito")) return "mahito";
        if (className.contains("Dagon")) return "dagon";
        if (className.contains("Rika")) return "rika";
        if (className.contains("Eso")) return "eso";
        if (className.contains("Choso")) return "choso";
        if (className.contains("Kechizu")) return "kechizu";
        if (className.contains("CursedSpiritGrade112")) return "cursed112";

        // When nothing matched, the fully qualified class name itself becomes the id, so every
        // entity of that class shares one id. With the flag off, the result is null.
        if (globalHardcore) {
            return className;
        }

        return null;
    }
}
