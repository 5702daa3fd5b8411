// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag (the real one is not served here).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

// values: nested tags, boxed numbers, strings, int arrays
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public boolean m_128441_(String key) { // contains
        return this.values.containsKey(key);
    }

    public void m_128473_(String key) { // remove
        this.values.remove(key);
    }

    public Tag m_128365_(String key, Tag tag) { // put
        Object old = this.values.put(key, tag);
        // Replacing a number or string returns null here, because those values are not stored as
        // tags; the game returns the old tag.
        return old instanceof Tag t ? t : null;
    }

    public void m_128344_(String key, byte value) { // putByte
        this.values.put(key, value);
    }

    public void m_128379_(String key, boolean value) { // putBoolean
        this.values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) { // putInt
        this.values.put(key, value);
    }

    public void m_128356_(String key, long value) { // putLong
        this.values.put(key, value);
    }

    public void m_128350_(String key, float value) { // putFloat
        this.values.put(key, value);
    }

    public void m_128347_(String key, double value) { // putDouble
        this.values.put(key, value);
    }

    public void m_128359_(String key, String value) { // putString
        this.values.put(key, value);
    }

    public void m_128362_(String key, UUID uuid) { // putUUID, as an int array of 4
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        this.values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128403_(String key) { // hasUUID
        return this.values.get(key) instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) { // getUUID, null when none is stored
        // The game throws here when no UUID is stored.
        if (!(this.values.get(key) instanceof int[] a) || a.length != 4) return null;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) {
        return this.values.get(key) instanceof Number n ? n : 0;
    }

    public byte m_128445_(String key) { // getByte
        return this.number(key).byteValue();
    }

    public boolean m_128471_(String key) { // getBoolean
        return this.m_128445_(key) != 0;
    }

    public int m_128451_(String key) { // getInt
        return this.number(key).intValue();
    }

    public long m_128454_(String key) { // getLong
        return this.number(key).longValue();
    }

    public float m_128457_(String key) { // getFloat
        return this.number(key).floatValue();
    }

    public double m_128459_(String key) { // getDouble
        return this.number(key).doubleValue();
    }

    public String m_128461_(String key) { // getString
        return this.values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) { // getCompound
        return this.values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) { // getList
        return this.values.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
    }

    @Override
    public String toString() {
        // The output is plain Java text, with no b, L, f or d suffixes, no quoted strings, and int
        // arrays without the I; prefix, unlike the game's SNBT.
        StringBuilder sb = new StringBuilder("{");
        this.values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof int[] a ? java.util.Arrays.toString(a) : v));
        return sb.append('}').toString();
    }
}
