// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.CubeListBuilder (the real one is not served here).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    final List<ModelPart.Cube> cubes = new ArrayList<>();

    public static CubeListBuilder m_171558_() { // create
        return new CubeListBuilder();
    }

    // texture offsets and mirroring only pick texels; nothing is textured here
    public CubeListBuilder m_171514_(int u, int v) { // texOffs
        return this;
    }

    public CubeListBuilder m_171480_() { // mirror
        return this;
    }

    public CubeListBuilder m_171555_(boolean mirror) { // mirror
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) { // addBox
        return this.m_171488_(x, y, z, width, height, depth, CubeDeformation.f_171458_);
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) { // addBox
        this.cubes.add(ModelPart.Cube.of(x, y, z, width, height, depth, deformation.grow));
        return this;
    }
}
