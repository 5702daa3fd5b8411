// Stand-in host: Forge 47's registry of one kind of object, an id <-> value map (the real one is not served here).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    private final String name;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(String name) {
        this.name = name;
    }

    public void register(ResourceLocation id, T value) {
        if (this.byId.containsKey(id)) throw new IllegalStateException(this.name + ": duplicate id " + id);
        if (this.byValue.containsKey(value)) throw new IllegalStateException(this.name + ": value registered twice as " + id);
        this.byId.put(id, value);
        this.byValue.put(value, id);
    }

    /**
     * An unknown id gives null in this stub, while Forge's registries that have a default value,
     * such as blocks and items, return that default instead.
     */
    public T getValue(ResourceLocation id) {
        return this.byId.get(id);
    }

    public ResourceLocation getKey(T value) {
        return this.byValue.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        return this.byId.containsKey(id);
    }

    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(this.byId.keySet());
    }

    public Collection<T> getValues() {
        return Collections.unmodifiableCollection(this.byId.values());
    }

    @Override
    public String toString() {
        return this.name;
    }
}
