// Stand-in for Minecraft's CompoundTag: named values that keep their types.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;

public class CompoundTag implements Serializable {
    private final HashMap<String, Object> values = new HashMap<>();

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public boolean m_128471_(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    private Number number(String key) {
        // Booleans stay Boolean here, so number reads of them give 0; Minecraft stores a byte that
        // reads 1 or 0.
        return values.get(key) instanceof Number value ? value : 0;
    }
}
