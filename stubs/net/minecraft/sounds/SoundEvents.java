// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents (the real one is not served here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// the vanilla sounds the mod names, registered under their vanilla ids
public class SoundEvents {
    /**
     * Holds only the sounds listed here; Minecraft's SoundEvents has many more.
     */
    public static final SoundEvent f_11676_ = register("item.armor.equip_gold");
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11745_ = register("entity.bee.sting");
    public static final SoundEvent f_11794_ = register("entity.chicken.egg");
    public static final SoundEvent f_11871_ = register("entity.dolphin.eat");
    public static final SoundEvent f_11877_ = register("entity.egg.throw");
    public static final SoundEvent f_11912_ = register("entity.generic.eat");
    public static final SoundEvent f_11928_ = register("entity.ghast.shoot");
    public static final SoundEvent f_11951_ = register("entity.goat.ambient");
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    public static final SoundEvent f_12291_ = register("entity.player.burp");
    public static final SoundEvent f_12331_ = register("entity.polar_bear.warning");
    public static final SoundEvent f_12352_ = register("entity.rabbit.death");
    public static final SoundEvent f_12353_ = register("entity.rabbit.hurt");
    public static final SoundEvent f_12357_ = register("entity.ravager.attack");
    public static final SoundEvent f_12419_ = register("entity.silverfish.ambient");
    public static final SoundEvent f_12420_ = register("entity.silverfish.death");
    public static final SoundEvent f_12421_ = register("entity.silverfish.hurt");
    public static final SoundEvent f_12422_ = register("entity.silverfish.step");
    public static final SoundEvent f_12470_ = register("entity.slime.squish");
    public static final SoundEvent f_184214_ = register("item.bundle.drop_contents");

    /**
     * Registers straight into ForgeRegistries.SOUND_EVENTS; Minecraft registers into its built-in
     * sound registry.
     */
    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent sound = new SoundEvent(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
