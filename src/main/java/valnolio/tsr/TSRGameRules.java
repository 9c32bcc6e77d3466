/*
 * Declares four boolean game rules in the SPAWNING category: one each for sorcerers, curse users
 * and cursed spirits, and one global rule. The keys stay null until init runs, so init must be
 * called before any code reads them.
 */
package valnolio.tsr;

import net.minecraft.world.level.GameRules;

public class TSRGameRules {
    /**
     * These are not final because init assigns them, not the class initializer.
     */
    public static GameRules.Key<GameRules.BooleanValue> SORCERER_HARDCORE;
    public static GameRules.Key<GameRules.BooleanValue> CURSE_USER_HARDCORE;
    public static GameRules.Key<GameRules.BooleanValue> CURSED_SPIRIT_HARDCORE;
    public static GameRules.Key<GameRules.BooleanValue> GLOBAL_HARDCORE;

    public static void init() {
        SORCERER_HARDCORE = GameRules.m_46189_(
            "tsrSorcererHardcore",
            GameRules.Category.SPAWNING,
            GameRules.BooleanValue.m_46250_(false) // false by default
        );

        CURSE_USER_HARDCORE = GameRules.m_46189_(
            "tsrCurseUserHardcore",
            GameRules.Category.SPAWNING,
            GameRules.BooleanValue.m_46250_(false) // false by default
        );

        CURSED_SPIRIT_HARDCORE = GameRules.m_46189_(
            "tsrCursedSpiritHardcore",
            GameRules.Category.SPAWNING,
            GameRules.BooleanValue.m_46250_(false) // false by default
        );

        GLOBAL_HARDCORE = GameRules.m_46189_(
            "tsrGlobalHardcore",
            GameRules.Category.SPAWNING,
            GameRules.BooleanValue.m_46250_(false) // false by default
        );
    }
}
