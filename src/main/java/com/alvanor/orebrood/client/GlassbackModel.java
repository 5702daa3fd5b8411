/*
 * Defines and animates an eight-legged model for the glassback. createBodyLayer builds the mesh: a
 * head, a thorax with an inflated overlay, an empty abdomen holding a glass shell, and four
 * two-segment legs on each side. The constructor looks those parts up by name and sets the shell's
 * f_104207_ to false. GlassbackRenderer's layers use the abdomen as an anchor and switch the shell
 * on only while drawing it. m_6973_ sets the head angles from look input and drives the legs
 * through a gait from limbSwing.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GlassbackEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class GlassbackModel extends HierarchicalModel<GlassbackEntity> {

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart abdomen;
    private final ModelPart glassShell;
    /**
     * Indexes 0 to 3 are the left legs and 4 to 7 the right, each side in legZ order. Each lower
     * entry is the child of the upper entry at the same index.
     */
    private final ModelPart[] upper = new ModelPart[8];
    private final ModelPart[] lower = new ModelPart[8];

    public GlassbackModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.abdomen = root.m_171324_("abdomen");
        this.glassShell = abdomen.m_171324_("glass_shell");
        this.glassShell.f_104207_ = false;
        for (int i = 0; i < 8; i++) {
            upper[i] = root.m_171324_("leg" + i);
            lower[i] = upper[i].m_171324_("lower");
        }
    }

    public ModelPart getAbdomenPart() { return abdomen; }
    public ModelPart getGlassShellPart() { return glassShell; }

    @Override
    public ModelPart m_142109_() { return root; }

    @Override
    public void m_6973_(GlassbackEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees to radians: a netHeadYaw of 90 gives about 1.571.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // Idle bob of at most 0.025 on the abdomen, with a period of 2 * PI / 0.1, about 63 ticks.
        // It runs even when the glassback stands still.
        abdomen.f_104203_ = 0.025F * (float) Math.sin(ageInTicks * 0.1F);

        float[] restX = {-0.86f, -0.36f, 0.36f, 0.86f, 0.86f, 0.36f, -0.36f, -0.86f};
        float[] restY = {-0.74f, -0.57f, -0.57f, -0.74f, 0.74f, 0.57f, 0.57f, 0.74f};
        // Legs share phases in pairs: 0 with 5, 1 with 4, 2 with 7, and 3 with 6. So no two legs
        // on the same side move in step.
        float[] phase = {0, (float)Math.PI, (float)Math.PI / 2F, (float)Math.PI * 1.5F,
                (float)Math.PI, 0, (float)Math.PI * 1.5F, (float)Math.PI / 2F};
        // Gait strength grows with limbSwingAmount and caps at 1 from about 0.74 upward. At 0,
        // every leg sits at restX/restY, with the lower segment at 0.12 pitch and side * 0.74
        // roll.
        float moving = Math.min(1.0F, limbSwingAmount * 1.35F);
        for (int i = 0; i < 8; i++) {
            boolean left = i < 4;
            float side = left ? -1.0F : 1.0F;
            float angle = limbSwing * 1.2F + phase[i];
            float sweep = (float) Math.cos(angle) * 0.48F * moving;
            float swing = (float) Math.sin(angle) * 0.30F * moving;
            // lift is the rectified swing, so it is never negative and peaks twice per cycle.
            float lift = Math.abs((float) Math.sin(angle)) * 0.38F * moving;

            // The restX of leg i + 4 is the negation of leg i's, and sweep is negated the same
            // way, so the right side mirrors the left.
            upper[i].f_104204_ = restX[i] + (left ? sweep : -sweep);
            // Only the positive half of swing adds roll, at most 0.30 * 0.55 = 0.165, and it is
            // pushed outward by side.
            upper[i].f_104205_ = restY[i] + side * Math.max(0.0F, swing) * 0.55F;
            upper[i].f_104203_ = -swing * 0.20F;

            // lower segment bends down from the upper one and flexes with the stride
            lower[i].f_104203_ = 0.12F - swing * 0.45F;
            lower[i].f_104204_ = side * sweep * 0.18F;
            lower[i].f_104205_ = side * (0.74F + lift);
        }
    }

    /**
     * The part names created here (head, abdomen, glass_shell, leg0 to leg7, lower) are the ones
     * the constructor looks up, so renaming one side without the other makes those lookups fail.
     * The thorax is not looked up and is drawn only as part of root.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-3, -2, -3, 6, 4, 4)
                        .m_171514_(0, 9).m_171481_(-2.7f, 0.2f, -4.4f, 1.8f, 1.0f, 2.2f)
                        .m_171514_(0, 9).m_171480_().m_171481_(0.9f, 0.2f, -4.4f, 1.8f, 1.0f, 2.2f),
                PartPose.m_171419_(0, 16, -4.5f));

        // 7 x 5 x 7 body plus an inflated overlay of the same box
        root.m_171599_("thorax", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171481_(-3.5f, -2.5f, -3.5f, 7, 5, 7)
                        .m_171514_(0, 16).m_171488_(-3.5f, -2.5f, -3.5f, 7, 5, 7, new CubeDeformation(0.18f)),
                PartPose.m_171419_(0, 16, 0));

        // 9 x 7 x 10 glass shell, drawn by its own layer
        PartDefinition abdomen = root.m_171599_("abdomen", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, 15.5f, 5));
        // The abdomen has no cubes of its own. It only places the shell 5 units behind the thorax
        // pivot and gives the renderer's layers a transform to follow.
        abdomen.m_171599_("glass_shell", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.5f, -3.5f, -4.0f, 9, 7, 10), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // left: -X
        float[] legZ = {-3.0f, -1.0f, 1.2f, 3.2f};
        // Each left femur's cube runs from 0 to -5.2 along X from its pivot at x -2.8. Its lower
        // segment pivots at -4.9, near the femur's tip, and continues outward.
        for (int i = 0; i < 4; i++) {
            PartDefinition femur = root.m_171599_("leg" + i, CubeListBuilder.m_171558_()
                            .m_171514_(0, 34).m_171481_(-5.2f, -0.45f, -0.5f, 5.2f, 0.9f, 1.0f),
                    PartPose.m_171419_(-2.8f, 16.1f, legZ[i]));
            femur.m_171599_("lower", CubeListBuilder.m_171558_()
                            .m_171514_(48, 34).m_171481_(-4.8f, -0.4f, -0.45f, 4.8f, 0.8f, 0.9f),
                    PartPose.m_171419_(-4.9f, 0.15f, 0.0f));
        }
        // right: +X
        for (int i = 0; i < 4; i++) {
            // The right legs mirror the left: the cubes run toward +X, the pivots sit at +2.8 and
            // +4.9, and the names are leg4 to leg7.
            PartDefinition femur = root.m_171599_("leg" + (i + 4), CubeListBuilder.m_171558_()
                            .m_171514_(0, 38).m_171481_(0.0f, -0.45f, -0.5f, 5.2f, 0.9f, 1.0f),
                    PartPose.m_171419_(2.8f, 16.1f, legZ[i]));
            femur.m_171599_("lower", CubeListBuilder.m_171558_()
                            .m_171514_(48, 38).m_171481_(0.0f, -0.4f, -0.45f, 4.8f, 0.8f, 0.9f),
                    PartPose.m_171419_(4.9f, 0.15f, 0.0f));
        }

        return LayerDefinition.m_171565_(mesh, 128, 64);
    }
}
