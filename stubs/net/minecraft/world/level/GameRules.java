// Stand-in for Minecraft's GameRules: rules are registered for the whole game, and each world
// holds a value of each. Only boolean rules exist here, the only kind the mod registers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final List<Key<?>> KEYS = new ArrayList<>();

    private final Map<Key<?>, Object> rules = new HashMap<>();

    /** A world's rules, each at its default. */
    public GameRules() {
        for (Key<?> key : KEYS) {
            rules.put(key, key.type().get());
        }
    }

    /** register; the category only sorts the rules on a screen that this stand-in does not have. */
    public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, type);
        KEYS.add(key);
        return key;
    }

    public static List<Key<?>> keys() {
        return KEYS;
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).get();
    }

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    public enum Category {
        SPAWNING
    }

    public record Key<T>(String getId, Type<T> type) {
    }

    /** Makes a world's value of a rule. */
    public interface Type<T> extends Supplier<T> {
    }

    public static class BooleanValue {
        private boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        /** create */
        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return () -> new BooleanValue(defaultValue);
        }

        public boolean get() {
            return value;
        }

        /** set */
        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
