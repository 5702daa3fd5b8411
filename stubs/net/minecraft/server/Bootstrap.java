// Stand-in for Minecraft 1.20.1's net.minecraft.server.Bootstrap (the real one is not served here).
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    // initialises the vanilla holder classes, which register their constants in ForgeRegistries
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : new String[] {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType", "net.minecraft.core.particles.ParticleTypes",
                "net.minecraft.sounds.SoundEvents"}) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
