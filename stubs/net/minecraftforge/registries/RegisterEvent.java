// Stand-in for Forge 47's net.minecraftforge.registries.RegisterEvent (the real one is not served here).
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ForgeRegistry<?> getRegistryKey() {
        return this.registry;
    }

    // acts only when key is the registry this event is posted for
    public <T> void register(ForgeRegistry<T> key, ResourceLocation id, Supplier<T> supplier) {
        if (key == this.registry) key.register(id, supplier.get());
    }
}
