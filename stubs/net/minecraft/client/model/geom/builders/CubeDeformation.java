// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.CubeDeformation (the real one is not served here).
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F); // NONE
    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }
}
