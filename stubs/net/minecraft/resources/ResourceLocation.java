// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceLocation (the real one is not served here).
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    // "namespace:path", namespace "minecraft" when absent
    public ResourceLocation(String id) {
        // Characters are not checked here; Minecraft throws ResourceLocationException on an
        // invalid namespace or path.
        this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    public String m_135815_() { // getPath
        return this.path;
    }

    public String getNamespace() {
        return this.namespace;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(this.namespace) && r.path.equals(this.path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
