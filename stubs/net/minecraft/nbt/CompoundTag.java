// Stand-in for Minecraft's CompoundTag: named values, read with the SRG names that the mod calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /** getBoolean: false when the key is missing or holds no boolean. */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getString: "" when the key is missing or holds no string. */
    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }
}
