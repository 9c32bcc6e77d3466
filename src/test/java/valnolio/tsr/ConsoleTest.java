/*
 * Checks, one fresh world per test, the mod's console side. The four hardcore game rules start
 * false and answer /gamerule. /tsr status, revive and reset read and rewrite the kill list kept in
 * the world's data file. /tsr is refused below permission level two. A tab after part of an id
 * lists the ids that match. Tests that need deaths write the data file before start, then compare
 * the exact lines each command returns.
 */
package valnolio.tsr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

/** The mod as the stand-in server loads it: its game rules and /tsr, run from the console. */
class ConsoleTest extends WorldTest {
    @Test
    void gameRulesAreRegisteredOffAndSetByGamerule() throws Exception {
        // false starts a world that is not hardcore, so no rule is switched on at start;
        // HardcoreWorldTest covers the hardcore case.
        start(world, false);
        for (String rule : List.of("tsrSorcererHardcore", "tsrCurseUserHardcore", "tsrCursedSpiritHardcore", "tsrGlobalHardcore")) {
            // Each of the four rules exists and reads false by default.
            assertEquals(List.of("Gamerule " + rule + " is currently set to: false"), run("gamerule " + rule));
        }
        // Setting and then reading back shows the new value is kept, not just echoed.
        assertEquals(List.of("Gamerule tsrGlobalHardcore is now set to: true"), run("gamerule tsrGlobalHardcore true"));
        assertEquals(List.of("Gamerule tsrGlobalHardcore is currently set to: true"), run("gamerule tsrGlobalHardcore"));
    }

    @Test
    void statusListsKnownCharactersThenOtherKilledIds() throws Exception {
        writeSavedData("{\"killedCharacters\": [\"kenjaku\", \"toji\"]}");
        start(world, false);
        List<String> status = run("tsr status");
        // 16 = the heading, 14 known characters in a fixed order, and one line for kenjaku, the
        // only saved id outside that list; toji, though dead, keeps its own place at index 8 and
        // is not repeated.
        assertEquals(16, status.size());
        assertEquals("=== Shibuya Rule Hardcore Status ===", status.get(0));
        assertEquals("- Gojo Satoru (gojo): ALIVE", status.get(1));
        assertEquals("- Fushiguro Toji (toji): DEAD", status.get(8));
        assertEquals("- Cursed Spirit Grade 1.5 (cursed112): ALIVE", status.get(14));
        // An unknown dead id is shown as the bare id, with no display name.
        assertEquals("- kenjaku: DEAD", status.get(15));
    }

    @Test
    void reviveTakesTheIdInAnyCaseAndFailsForOneNotDead() throws Exception {
        writeSavedData("{\"killedCharacters\": [\"gojo\", \"jogo\"]}");
        start(world, false);
        // GOJO is matched as gojo, so the id is taken in any case.
        assertEquals(List.of("Successfully revived Gojo Satoru!"), run("tsr revive GOJO"));
        // The quoted phrase reads as Gojo, already revived by the line before, so this call
        // reports that it was not dead.
        assertEquals(List.of("Gojo Satoru (gojo) was not dead or not tracked."), run("tsr revive \"Gojo\""));
        // Only the revived id leaves the saved list; jogo stays.
        assertEquals("[\"jogo\"]", savedData().get("killedCharacters").toString());
    }

    @Test
    void resetClearsEveryDeath() throws Exception {
        writeSavedData("{\"killedCharacters\": [\"gojo\", \"kenjaku\"]}");
        start(world, false);
        assertEquals(List.of("Shibuya Rule death history has been completely reset! All characters revived."), run("tsr reset"));
        assertEquals(0, savedData().getAsJsonArray("killedCharacters").size());
        // 15 = the heading plus the 14 known characters, so every known one now reads ALIVE.
        assertEquals(15, run("tsr status").stream().filter(line -> !line.endsWith("DEAD")).count());
    }

    @Test
    void tsrNeedsPermissionLevelTwo() throws Exception {
        start(world, false);
        List<String> output = new ArrayList<>();
        // At level 1 the tsr node is not visible, so the line is reported as unknown rather than
        // as denied.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server.overworld(), 1, output::add), "tsr reset");
        assertEquals(List.of("Unknown or incomplete command: tsr reset"), output);
        output.clear();
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server.overworld(), 2, output::add), "tsr reset");
        assertEquals(List.of("Shibuya Rule death history has been completely reset! All characters revived."), output);
    }

    @Test
    void reviveOffersTheKnownIdsThatStartWithWhatIsTyped() throws Exception {
        start(world, false);
        // The tab asks for completions of the last word, g, and the matches come back as one line,
        // gojo then geto.
        assertEquals(List.of("gojo geto"), run("tsr revive g\t"));
    }
}
