// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attributes (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 1.0, 1024.0); // MAX_HEALTH
    public static final Attribute f_22277_ = new Attribute("generic.follow_range", 0.0, 2048.0); // FOLLOW_RANGE
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0.0, 1.0); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.0, 1024.0); // MOVEMENT_SPEED
    public static final Attribute f_22280_ = new Attribute("generic.flying_speed", 0.0, 1024.0); // FLYING_SPEED
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 0.0, 2048.0); // ATTACK_DAMAGE
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0, 30.0); // ARMOR
}
