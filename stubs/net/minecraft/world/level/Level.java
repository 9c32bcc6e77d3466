// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

/**
 * Keeps only the side flag here.
 */
public abstract class Level implements LevelAccessor {
    private final boolean isClientSide;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return isClientSide;
    }

    /** getGameRules */
    public abstract GameRules m_46469_();
}
