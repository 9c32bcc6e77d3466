/*
 * Drives the test server through console lines to check the hardcore flow end to end. A death is
 * written to data/tsr_hardcore_data.json only when the game rule for the dead entity's kind is on.
 * That file survives a restart and belongs to its own world folder. A recorded character cannot be
 * spawned again while its rule holds. A hardcore world switches on the three per-kind rules and
 * marks that in the file.
 */
package valnolio.tsr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** Deaths, their file, respawn blocking and hardcore worlds, through the stand-in server and the applied mixins. */
class HardcoreWorldTest extends WorldTest {
    @Test
    void deathIsRecordedOnlyUnderItsKindsRule() throws Exception {
        start(world, false);
        // Only the cursed-spirit rule is on, so none of the three deaths below may be recorded.
        run("gamerule tsrCursedSpiritHardcore true");
        // Gojo is a sorcerer, whose rule is off.
        run("spawn GojoSatoruEntity");
        // Jogo is a cursed spirit, but is_summon=true keeps its death out of the list.
        run("spawn JogoEntity is_summon=true");
        Player player = new Player(new EntityType<>(Set.of()), server.overworld());
        // The player carries the cursed-spirit flag and an id, yet its death is not recorded
        // either.
        player.getPersistentData().putBoolean("CursedSpirit", true);
        player.getPersistentData().putString("tsr_char_id", "hero");
        server.overworld().addFreshEntity(player);
        run("kill GojoSatoruEntity");
        run("kill JogoEntity");
        run("kill Player");
        // No recordable death happened, so the data file was never written.
        assertFalse(world.resolve("data/tsr_hardcore_data.json").toFile().exists());

        // Kenjaku is a curse user, whose rule is off, but the CursedSpirit flag makes it count as
        // a cursed spirit, and its tag gives the id kenjaku_clone.
        run("spawn KenjakuEntity CursedSpirit=true #jujutsucraft:tsr_kenjaku_clone");
        run("spawn JogoEntity");
        run("kill KenjakuEntity");
        run("kill JogoEntity");
        // jogo is listed before kenjaku_clone although kenjaku died first, so the stored order is
        // not kill order.
        assertEquals("[\"jogo\",\"kenjaku_clone\"]", savedData().get("killedCharacters").toString());
    }

    @Test
    void killListOutlivesTheServerAndStaysWithItsWorld() throws Exception {
        start(world, false);
        run("gamerule tsrSorcererHardcore true");
        run("spawn GojoSatoruEntity");
        run("kill GojoSatoruEntity");
        stop();
        assertEquals("[\"gojo\"]", savedData().get("killedCharacters").toString());

        start(world, false);
        assertEquals("- Gojo Satoru (gojo): DEAD", run("tsr status").get(1));
        // A new world folder starts with no deaths: each world keeps its own list.
        start(world.resolve("other"), false);
        assertEquals("- Gojo Satoru (gojo): ALIVE", run("tsr status").get(1));
    }

    @Test
    void killedCharacterSpawnsOnlyWhenAllowed() throws Exception {
        start(world, false);
        run("gamerule tsrSorcererHardcore true");
        run("spawn GojoSatoruEntity");
        run("kill GojoSatoruEntity");
        // The dead character's spawn is refused while its rule is on.
        assertEquals(List.of("GojoSatoruEntity was not added"), run("spawn GojoSatoruEntity"));
        // summon still adds it, so that path is not blocked.
        assertEquals(List.of("Summoned new GojoSatoruEntity"), run("summon GojoSatoruEntity"));
        run("gamerule tsrSorcererHardcore false");
        // With the rule off the block lifts, though gojo is still in the list.
        assertEquals(List.of("Spawned GojoSatoruEntity"), run("spawn GojoSatoruEntity"));
        run("gamerule tsrSorcererHardcore true");
        run("tsr revive gojo");
        // After revive the spawn works with the rule back on.
        assertEquals(List.of("Spawned GojoSatoruEntity"), run("spawn GojoSatoruEntity"));
    }

    @Test
    void hardcoreWorldTurnsThePerKindRulesOnOnce() throws Exception {
        start(world, true);
        run("");
        for (String rule : List.of("tsrSorcererHardcore", "tsrCurseUserHardcore", "tsrCursedSpiritHardcore")) {
            assertEquals(List.of("Gamerule " + rule + " is currently set to: true"), run("gamerule " + rule));
        }
        // The global rule is left off; only the three per-kind rules are switched on.
        assertEquals(List.of("Gamerule tsrGlobalHardcore is currently set to: false"), run("gamerule tsrGlobalHardcore"));
        assertTrue(savedData().get("hardcoreRulesAutoEnabled").getAsBoolean());
        // A rule turned off by hand stays off when read back.
        run("gamerule tsrSorcererHardcore false");
        assertEquals(List.of("Gamerule tsrSorcererHardcore is currently set to: false"), run("gamerule tsrSorcererHardcore"));

        // Restarting the same folder as a normal world clears the stored flag.
        start(world, false);
        run("");
        assertFalse(savedData().get("hardcoreRulesAutoEnabled").getAsBoolean());
    }
}
