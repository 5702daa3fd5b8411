// Stand-in for Forge 47's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (the real one is not served here).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        if (current == null) throw new IllegalStateException("no mod is being loaded");
        return current;
    }

    public IEventBus getModEventBus() {
        return this.modBus;
    }

    // host: the loader sets the bus of the mod it constructs, then clears it (null)
    public static void setCurrent(IEventBus modBus) {
        current = modBus == null ? null : new FMLJavaModLoadingContext(modBus);
    }
}
