// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos (the real one is not served here).
package net.minecraft.core;

/**
 * This class stands alone here, unlike Minecraft, where it extends Vec3i and has many more offset,
 * distance and iteration methods.
 */
public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos m_274561_(double x, double y, double z) { // containing
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // 26 bits x, 26 bits z, 12 bits y
    public static BlockPos m_122022_(long packed) { // of
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public long m_121878_() { // asLong
        return ((long) this.x & 0x3FFFFFFL) << 38 | ((long) this.z & 0x3FFFFFFL) << 12 | ((long) this.y & 0xFFFL);
    }

    public int m_123341_() { // getX
        return this.x;
    }

    public int m_123342_() { // getY
        return this.y;
    }

    public int m_123343_() { // getZ
        return this.z;
    }

    public BlockPos m_7494_() { // above
        return new BlockPos(this.x, this.y + 1, this.z);
    }

    public BlockPos m_7495_() { // below
        return new BlockPos(this.x, this.y - 1, this.z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == this.x && p.y == this.y && p.z == this.z;
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
    }
}
