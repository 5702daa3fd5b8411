// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityDimensions (the real one is not served here).
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float f_20377_; // width
    public final float f_20378_; // height

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /**
     * Unlike vanilla, no fixed flag is kept.
     */
    public static EntityDimensions m_20395_(float width, float height) { // scalable
        return new EntityDimensions(width, height);
    }
}
