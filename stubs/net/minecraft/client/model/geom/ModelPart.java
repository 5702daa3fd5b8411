// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart (the real one is not served here).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_; // x, y, z (pixels)
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot (radians)
    public float f_233553_, f_233554_, f_233555_; // xScale, yScale, zScale
    public boolean f_104207_ = true; // visible
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    // host: a box in blocks (model pixels / 16)
    public record Cube(Vector3f from, Vector3f to) {
        public static Cube of(float x, float y, float z, float width, float height, float depth, float grow) {
            return new Cube(new Vector3f(x - grow, y - grow, z - grow).div(16.0F),
                    new Vector3f(x + width + grow, y + height + grow, z + depth + grow).div(16.0F));
        }
    }

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = cubes;
        this.children = children;
        this.initialPose = initialPose;
        this.m_233569_();
    }

    public ModelPart m_171324_(String name) { // getChild
        ModelPart child = this.children.get(name);
        if (child == null) throw new NoSuchElementException("no model part named " + name);
        return child;
    }

    public Stream<ModelPart> m_171331_() { // getAllParts: this and every descendant
        return Stream.concat(Stream.of(this), this.children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void m_233569_() { // resetPose
        PartPose pose = this.initialPose;
        this.f_104200_ = pose.x();
        this.f_104201_ = pose.y();
        this.f_104202_ = pose.z();
        this.f_104203_ = pose.xRot();
        this.f_104204_ = pose.yRot();
        this.f_104205_ = pose.zRot();
        this.f_233553_ = this.f_233554_ = this.f_233555_ = 1.0F;
    }

    public void m_104299_(PoseStack poseStack) { // translateAndRotate
        poseStack.m_85837_(this.f_104200_ / 16.0F, this.f_104201_ / 16.0F, this.f_104202_ / 16.0F);
        poseStack.m_252781_(new Quaternionf().rotationZYX(this.f_104205_, this.f_104204_, this.f_104203_));
        poseStack.m_85841_(this.f_233553_, this.f_233554_, this.f_233555_);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) { // render
        if (!this.f_104207_) return;
        poseStack.m_85836_();
        this.m_104299_(poseStack);
        // Each cube goes to the buffer whole, as one addCube call with the current pose.
        // Minecraft's ModelPart instead writes every face of every cube as four vertices with
        // normals and texture coordinates.
        for (Cube cube : this.cubes) buffer.addCube(poseStack.last(), cube, light, overlay, red, green, blue, alpha);
        for (ModelPart child : this.children.values()) child.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }
}
