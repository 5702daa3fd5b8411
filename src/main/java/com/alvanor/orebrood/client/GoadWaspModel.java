/*
 * Defines the wasp's cube mesh in createBodyLayer and animates part of it on each call to m_6973_.
 * The constructor fetches parts by the same string names createBodyLayer gives them, and it
 * follows the same nesting: each wing's mid part sits under its inner part, and the tip sits under
 * the mid part. A renamed or re-parented part must therefore change in both places. Only the
 * abdomen, the six wing parts and the two antennae are held in fields; the thorax, head, petiole
 * and legs are never fetched, so m_6973_ leaves them as defined.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.GoadWaspEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class GoadWaspModel extends HierarchicalModel<GoadWaspEntity> {

    private final ModelPart root;
    private final ModelPart abdomen;
    private final ModelPart leftWingInner;
    private final ModelPart leftWingMid;
    private final ModelPart leftWingTip;
    private final ModelPart rightWingInner;
    private final ModelPart rightWingMid;
    private final ModelPart rightWingTip;
    private final ModelPart leftAntenna;
    private final ModelPart rightAntenna;

    public GoadWaspModel(ModelPart root) {
        this.root = root;
        this.abdomen = root.m_171324_("abdomen");

        // Wing parts must be fetched in chain order, because each lookup runs on the part returned
        // by the one before it.
        this.leftWingInner = root.m_171324_("left_wing_inner");
        this.leftWingMid = leftWingInner.m_171324_("left_wing_mid");
        this.leftWingTip = leftWingMid.m_171324_("left_wing_tip");

        this.rightWingInner = root.m_171324_("right_wing_inner");
        this.rightWingMid = rightWingInner.m_171324_("right_wing_mid");
        this.rightWingTip = rightWingMid.m_171324_("right_wing_tip");

        this.leftAntenna = root.m_171324_("left_antenna");
        this.rightAntenna = root.m_171324_("right_antenna");
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(GoadWaspEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // All three wing terms share the 2.9 rate, so they keep one period of about 2.17 units of
        // ageInTicks (2π / 2.9). The 0.55 and 0.95 offsets make the mid and tip segments trail the
        // inner segment, with smaller swings of 0.22 and 0.16.
        float wingFlap = (float) Math.sin(ageInTicks * 2.9F) * 0.92F;
        float wingMidFlap = (float) Math.sin(ageInTicks * 2.9F + 0.55F) * 0.22F;
        float wingTipFlap = (float) Math.sin(ageInTicks * 2.9F + 0.95F) * 0.16F;

        // Left and right take opposite signs so the wings mirror each other: with wingFlap
        // spanning -0.92 to 0.92, the left inner value runs from -1.24 to 0.60 and the right one
        // from -0.60 to 1.24.
        leftWingInner.f_104205_ = -0.32F + wingFlap;
        rightWingInner.f_104205_ = 0.32F - wingFlap;

        leftWingMid.f_104205_ = 0.1F + wingMidFlap;
        rightWingMid.f_104205_ = -0.1F - wingMidFlap;

        leftWingTip.f_104205_ = 0.08F + wingTipFlap;
        rightWingTip.f_104205_ = -0.08F - wingTipFlap;

        // A slower bob: 0.08 ± 0.045 gives values from 0.035 to 0.125, repeating every 2π / 0.2 ≈
        // 31.4 units of ageInTicks.
        abdomen.f_104203_ = 0.08F + (float) Math.sin(ageInTicks * 0.2F) * 0.045F;

        // The antennae sway in opposite directions around -0.38, the value their poses get in
        // createBodyLayer; with a ±0.07 swing the left antenna ranges from -0.45 to -0.31. The
        // fixed ±0.2 values also match those poses and are restated on every call.
        float antennaSway = (float) Math.sin(ageInTicks * 0.14F) * 0.07F;
        leftAntenna.f_104203_ = -0.38F + antennaSway;
        rightAntenna.f_104203_ = -0.38F - antennaSway;
        leftAntenna.f_104205_ = 0.2F;
        rightAntenna.f_104205_ = -0.2F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("thorax", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-1.45F, -1.35F, -1.45F, 2.9F, 2.7F, 2.9F), PartPose.m_171419_(0.0F, 19.0F, 0.0F));

        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(14, 0).m_171481_(-1.35F, -1.15F, -3.25F, 2.7F, 2.3F, 2.35F)
                .m_171514_(27, 0).m_171481_(-1.08F, -0.63F, -3.72F, 0.62F, 0.62F, 0.62F)
                .m_171514_(27, 0).m_171481_(0.46F, -0.63F, -3.72F, 0.62F, 0.62F, 0.62F),
                PartPose.m_171419_(0.0F, 18.8F, -0.45F));

        root.m_171599_("petiole", CubeListBuilder.m_171558_()
                .m_171514_(28, 6).m_171481_(-0.43F, -0.42F, -0.15F, 0.86F, 0.84F, 1.7F),
                PartPose.m_171419_(0.0F, 19.05F, 1.15F));

        root.m_171599_("abdomen", CubeListBuilder.m_171558_()
                .m_171514_(0, 10).m_171481_(-1.08F, -1.0F, 0.0F, 2.16F, 2.0F, 6.3F)
                .m_171514_(18, 10).m_171481_(-0.26F, -0.24F, 6.1F, 0.52F, 0.52F, 2.0F),
                PartPose.m_171419_(0.0F, 19.1F, 2.25F));

        // Keeping the returned wing definitions lets the mid and tip parts be added as children,
        // which the constructor's chained lookups rely on.
        PartDefinition leftWingInner = root.m_171599_("left_wing_inner", CubeListBuilder.m_171558_()
                .m_171514_(0, 24).m_171481_(0.0F, -0.08F, -1.65F, 3.8F, 0.16F, 3.3F),
                PartPose.m_171419_(1.15F, 18.0F, -0.2F));

        PartDefinition leftWingMid = leftWingInner.m_171599_("left_wing_mid", CubeListBuilder.m_171558_()
                .m_171514_(16, 24).m_171481_(0.0F, -0.075F, -1.45F, 3.9F, 0.15F, 2.9F),
                PartPose.m_171419_(3.65F, 0.0F, 0.1F));

        leftWingMid.m_171599_("left_wing_tip", CubeListBuilder.m_171558_()
                .m_171514_(32, 24).m_171481_(0.0F, -0.07F, -1.18F, 3.0F, 0.14F, 2.36F),
                PartPose.m_171419_(3.65F, 0.0F, 0.12F));

        // The right wing repeats the left wing's numbers with x mirrored, so the two sides stay
        // symmetric; change them in pairs.
        PartDefinition rightWingInner = root.m_171599_("right_wing_inner", CubeListBuilder.m_171558_()
                .m_171514_(0, 24).m_171481_(-3.8F, -0.08F, -1.65F, 3.8F, 0.16F, 3.3F),
                PartPose.m_171419_(-1.15F, 18.0F, -0.2F));

        PartDefinition rightWingMid = rightWingInner.m_171599_("right_wing_mid", CubeListBuilder.m_171558_()
                .m_171514_(16, 24).m_171481_(-3.9F, -0.075F, -1.45F, 3.9F, 0.15F, 2.9F),
                PartPose.m_171419_(-3.65F, 0.0F, 0.1F));

        rightWingMid.m_171599_("right_wing_tip", CubeListBuilder.m_171558_()
                .m_171514_(32, 24).m_171481_(-3.0F, -0.07F, -1.18F, 3.0F, 0.14F, 2.36F),
                PartPose.m_171419_(-3.65F, 0.0F, 0.12F));

        root.m_171599_("left_antenna", CubeListBuilder.m_171558_()
                .m_171514_(48, 0).m_171481_(-0.14F, -3.8F, -0.18F, 0.28F, 4.0F, 0.36F),
                PartPose.m_171423_(0.72F, 17.95F, -3.2F, -0.38F, 0.0F, 0.2F));

        root.m_171599_("right_antenna", CubeListBuilder.m_171558_()
                .m_171514_(48, 0).m_171481_(-0.14F, -3.8F, -0.18F, 0.28F, 4.0F, 0.36F),
                PartPose.m_171423_(-0.72F, 17.95F, -3.2F, -0.38F, 0.0F, -0.2F));

        // Three legs per side: for i = 0, 1, 2 the legZ values are -0.85, 0.70 and 2.25, legYaw is
        // -0.2, 0 and 0.2, and the second argument of m_171514_ is 8, 11 and 14. Names run leg_l0
        // to leg_l2 and leg_r0 to leg_r2, and right legs negate the x position, legYaw and the
        // last pose value.
        for (int i = 0; i < 3; i++) {
            float legZ = -0.85F + (i * 1.55F);
            float legYaw = (i - 1) * 0.2F;

            root.m_171599_("leg_l" + i, CubeListBuilder.m_171558_()
                    .m_171514_(36, 8 + (i * 3)).m_171481_(0.0F, 0.0F, -0.14F, 4.3F, 0.28F, 0.28F),
                    PartPose.m_171423_(1.1F, 20.0F, legZ, 0.0F, legYaw, 0.2F));

            root.m_171599_("leg_r" + i, CubeListBuilder.m_171558_()
                    .m_171514_(36, 8 + (i * 3)).m_171481_(-4.3F, 0.0F, -0.14F, 4.3F, 0.28F, 0.28F),
                    PartPose.m_171423_(-1.1F, 20.0F, legZ, 0.0F, -legYaw, -0.2F));
        }

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
