// Stand-in for Minecraft/Forge: a string-keyed tag of values, plain host code.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void m_128405_(String key, int value) { values.put(key, value); }
    /**
     * Only a stored int is read here, so a key holding a double gives 0; the game's getInt reads
     * any numeric tag.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public double m_128459_(String key) { return values.get(key) instanceof Double d ? d : 0; }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public boolean m_128441_(String key) { return values.containsKey(key); }

    public void put(String key, CompoundTag tag) { values.put(key, tag); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public void putList(String key, List<CompoundTag> list) { values.put(key, new ArrayList<>(list)); }

    @SuppressWarnings("unchecked")
    public List<CompoundTag> getList(String key) { return values.get(key) instanceof List<?> l ? (List<CompoundTag>) l : List.of(); }

    /** A deep copy: nested tags and lists are copied too, the rest is immutable. */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, copyOf(value)));
        return copy;
    }

    private static Object copyOf(Object value) {
        if (value instanceof CompoundTag tag) return tag.copy();
        if (value instanceof List<?> list) return new ArrayList<>(list.stream().map(CompoundTag::copyOf).toList());
        return value;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
