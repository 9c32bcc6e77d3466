/*
 * Measures how often JujutsuCraft's spawn-level checks pass once the mod's mixins decide them in
 * the test server. rate sets the world's STRONGEST_PLAYER, calls a procedure many times and
 * returns the share that passed. Each test compares that share with the expected chance for the
 * strength, within a tolerance.
 */
package valnolio.tsr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Predicate;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SpawnLevel2Procedure;
import net.mcreator.jujutsucraft.procedures.SpawnLevel4Procedure;
import net.mcreator.jujutsucraft.procedures.SpawnLevel5Procedure;
import net.minecraft.world.level.LevelAccessor;

import org.junit.jupiter.api.Test;

/** JujutsuCraft's spawn levels as the mod's applied mixins decide them; each bound is six or more deviations wide. */
class SpawnRateTest extends WorldTest {
    /**
     * The strength is set once and holds for every call until set again.
     */
    private double rate(Predicate<LevelAccessor> procedure, double strongest, int calls) {
        JujutsucraftModVariables.MapVariables.get(server.overworld()).STRONGEST_PLAYER = strongest;
        int passed = 0;
        for (int i = 0; i < calls; i++) {
            passed += procedure.test(server.overworld()) ? 1 : 0;
        }
        return (double) passed / calls;
    }

    @Test
    void level2FollowsItsTableAndKeepsAQuarterUnderHardcore() throws Exception {
        start(world, false);
        // The share's standard deviation is sqrt(0.4 × 0.6 / 20,000) ≈ 0.0035, so the 0.03 bound
        // is about 8.7 deviations.
        assertEquals(0.4, rate(SpawnLevel2Procedure::execute, 0, 20_000), 0.03);
        // At strength 12 level 2 always passes with no hardcore rule, so 1,000 calls suffice.
        assertEquals(1.0, rate(SpawnLevel2Procedure::execute, 12, 1_000));
        run("gamerule tsrCurseUserHardcore true");
        assertEquals(0.1, rate(SpawnLevel2Procedure::execute, 0, 20_000), 0.02);
        // Under the curse-user rule the share drops to a quarter of the normal chance: 0.4 to 0.1
        // at strength 0, and 1.0 to 0.25 at 12.
        assertEquals(0.25, rate(SpawnLevel2Procedure::execute, 12, 20_000), 0.02);
    }

    @Test
    void level4FollowsItsTable() throws Exception {
        start(world, false);
        assertEquals(0.05, rate(SpawnLevel4Procedure::execute, 14, 100_000), 0.005);
        assertEquals(0.005, rate(SpawnLevel4Procedure::execute, 8, 100_000), 0.002);
    }

    @Test
    void level5FollowsItsTableThroughLevel4sRoll() throws Exception {
        start(world, false);
        // Level 5 must also pass level 4's roll: at strength 14 that is 0.03 × 0.05 = 0.0015.
        assertEquals(0.03 * 0.05, rate(SpawnLevel5Procedure::execute, 14, 400_000), 0.0005);
        assertEquals(0.01 * 0.04, rate(SpawnLevel5Procedure::execute, 12, 400_000), 0.0002);
    }
}
