/*
 * Client model for the Blubberfly. createBodyLayer defines a segmented body, a head, two-part
 * wings and two-part antennae, and the constructor looks each of those parts up by name. m_6973_
 * then rewrites their poses on each call from ageInTicks and the head angles, using sine waves for
 * wing flapping, body bobbing and antenna sway. Outer wings and antenna tips are created under the
 * inner wings and antenna bases, so they move with their parents.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.BlubberflyEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class BlubberflyModel extends HierarchicalModel<BlubberflyEntity> {

    /**
     * Returned from m_142109_. The other fields are the parts that m_6973_ poses.
     */
    private final ModelPart root;

    private final ModelPart thorax;
    private final ModelPart abdomenFront;
    private final ModelPart abdomenMid;
    private final ModelPart abdomenRear;

    private final ModelPart head;

    private final ModelPart leftWingInner;
    private final ModelPart leftWingOuter;
    private final ModelPart rightWingInner;
    private final ModelPart rightWingOuter;
    private final ModelPart leftAntennaBase;
    private final ModelPart leftAntennaTip;
    private final ModelPart rightAntennaBase;
    private final ModelPart rightAntennaTip;

    /**
     * Each name must match one given in createBodyLayer at the same nesting level. Outer wings and
     * antenna tips are looked up on their parent parts, not on root.
     */
    public BlubberflyModel(ModelPart root) {
        this.root = root;

        this.thorax = root.m_171324_("thorax");
        this.abdomenFront = root.m_171324_("abdomen_front");
        this.abdomenMid = root.m_171324_("abdomen_mid");
        this.abdomenRear = root.m_171324_("abdomen_rear");

        this.head = root.m_171324_("head");

        this.leftWingInner = root.m_171324_("left_wing_inner");
        this.leftWingOuter = leftWingInner.m_171324_("left_wing_outer");

        this.rightWingInner = root.m_171324_("right_wing_inner");
        this.rightWingOuter = rightWingInner.m_171324_("right_wing_outer");

        this.leftAntennaBase = root.m_171324_("left_antenna_base");
        this.leftAntennaTip = leftAntennaBase.m_171324_("left_antenna_tip");
        this.rightAntennaBase = root.m_171324_("right_antenna_base");
        this.rightAntennaTip = rightAntennaBase.m_171324_("right_antenna_tip");
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(BlubberflyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The flap uses a rate of 1.65 per tick, a period of about 3.8 ticks, and swings by up to
        // 0.95. wingTip runs at twice that rate with a 0.1 swing.
        float flap = (float) Math.sin(ageInTicks * 1.65F) * 0.95F;
        float secondaryFlap = (float) Math.sin(ageInTicks * 1.65F + 0.55F) * 0.62F;
        float wingTip = (float) Math.sin(ageInTicks * 3.3F + 0.4F) * 0.1F;

        // The slow bob has a period of about 35 ticks and swings by up to 0.45. tailBob adds a
        // second, phase-shifted wave of up to 0.10 that reaches only the rear segment.
        float baseBob = (float) Math.sin(ageInTicks * 0.18F) * 0.45F;
        float tailBob = (float) Math.sin(ageInTicks * 0.12F + 1.1F) * 0.10F;

        // These base values repeat the second pivot number of each part in createBodyLayer (17.9,
        // 17.6, 18.45, 19.15, 19.95), so the shape matches the definition when the bob is zero;
        // change both places together. Multipliers rise from 0.65 at the head to 1.1 at the rear,
        // so the rear moves most, up to 0.45 × 1.1 + 0.10 = 0.595.
        this.thorax.f_104201_ = 17.9F + baseBob * 0.7F;
        this.head.f_104201_ = 17.6F + baseBob * 0.65F;
        this.abdomenFront.f_104201_ = 18.45F + baseBob * 0.85F;
        this.abdomenMid.f_104201_ = 19.15F + baseBob;
        this.abdomenRear.f_104201_ = 19.95F + baseBob * 1.1F + tailBob;

        // Opposite signs mirror the wings: the left f_104205_ ranges from −1.87 to 0.03, and the
        // right from −0.03 to 1.87.
        this.leftWingInner.f_104205_ = -0.92F + flap;
        this.rightWingInner.f_104205_ = 0.92F - flap;
        this.leftWingInner.f_104203_ = 0.16F + wingTip;
        this.rightWingInner.f_104203_ = 0.16F + wingTip;

        // These values are constant but are still assigned on every call. Like every value set
        // here, they are absolute rather than added to the last one, so no pose carries over
        // between calls.
        this.leftWingOuter.f_104205_ = 0.18F;
        this.rightWingOuter.f_104205_ = -0.18F;
        this.leftWingOuter.f_104203_ = 0.05F;
        this.rightWingOuter.f_104203_ = 0.05F;
        this.leftWingOuter.f_104204_ = -0.02F;
        this.rightWingOuter.f_104204_ = 0.02F;

        // Head angles are scaled down. For example, a netHeadYaw of 45 gives 0.36, and a headPitch
        // of 20 gives 0.12 − 0.04 = 0.08.
        this.head.f_104204_ = netHeadYaw * 0.008F;
        this.head.f_104203_ = headPitch * 0.006F - 0.04F;

        // Both bases share one sine with opposite signs, so they sway in opposition by 0.05 around
        // −0.38. The tips do the same by 0.06 around −0.22, using their own phase-shifted wave.
        this.leftAntennaBase.f_104203_ = -0.38F + (float) Math.sin(ageInTicks * 0.1F) * 0.05F;
        this.rightAntennaBase.f_104203_ = -0.38F - (float) Math.sin(ageInTicks * 0.1F) * 0.05F;
        this.leftAntennaBase.f_104205_ = 0.46F;
        this.rightAntennaBase.f_104205_ = -0.46F;
        this.leftAntennaTip.f_104203_ = -0.22F + (float) Math.sin(ageInTicks * 0.12F + 0.6F) * 0.06F;
        this.rightAntennaTip.f_104203_ = -0.22F - (float) Math.sin(ageInTicks * 0.12F + 0.6F) * 0.06F;
        this.leftAntennaTip.f_104205_ = 0.18F;
        this.rightAntennaTip.f_104205_ = -0.18F;
    }

    /**
     * The third pivot number places the parts in a row: −3.1 for the head, 0 for the thorax, then
     * 2.2, 5.6 and 8.6 along the abdomen.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("thorax",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-3.5f, -3.0f, -3.2f, 7.0f, 6.0f, 6.0f, new CubeDeformation(0.18f))
                        .m_171514_(28, 0)
                        .m_171481_(-2.0f, 2.0f, -1.5f, 4.0f, 1.0f, 3.0f),
                PartPose.m_171419_(0.0f, 17.9f, 0.0f));

        root.m_171599_("abdomen_front",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 14)
                        .m_171488_(-3.0f, -2.6f, -0.5f, 6.0f, 5.0f, 5.0f, new CubeDeformation(0.14f))
                        .m_171514_(22, 16)
                        .m_171481_(-2.2f, 2.0f, 0.8f, 4.4f, 1.6f, 3.0f),
                PartPose.m_171419_(0.0f, 18.45f, 2.2f));

        root.m_171599_("abdomen_mid",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 26)
                        .m_171488_(-2.6f, -2.2f, -0.3f, 5.2f, 4.8f, 4.8f, new CubeDeformation(0.12f))
                        .m_171514_(20, 28)
                        .m_171481_(-2.0f, 1.8f, 0.6f, 4.0f, 1.8f, 2.8f),
                PartPose.m_171419_(0.0f, 19.15f, 5.6f));

        root.m_171599_("abdomen_rear",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 36)
                        .m_171488_(-2.3f, -2.0f, 0.0f, 4.6f, 4.4f, 5.8f, new CubeDeformation(0.10f))
                        .m_171514_(22, 36)
                        .m_171481_(-1.8f, 1.7f, 0.9f, 3.6f, 2.0f, 4.0f)
                        .m_171514_(38, 36)
                        .m_171481_(-1.2f, 0.4f, 5.1f, 2.4f, 1.8f, 1.4f),
                PartPose.m_171419_(0.0f, 19.95f, 8.6f));

        root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 0)
                        .m_171481_(-2.4f, -2.1f, -4.0f, 4.8f, 4.2f, 4.0f)
                        .m_171514_(58, 0)
                        .m_171481_(-1.6f, -0.6f, -4.9f, 1.0f, 0.9f, 1.0f)
                        .m_171514_(58, 0)
                        .m_171481_(0.6f, -0.6f, -4.9f, 1.0f, 0.9f, 1.0f),
                PartPose.m_171419_(0.0f, 17.6f, -3.1f));

        // The outer wing is added to leftWingInner rather than root, so it follows the inner
        // wing's animated angles. The constructor fetches it from leftWingInner for the same
        // reason.
        var leftWingInner = root.m_171599_("left_wing_inner",
                CubeListBuilder.m_171558_().m_171514_(64, 0).m_171481_(0.0f, -0.22f, -4.0f, 7.0f, 0.44f, 8.0f),
                PartPose.m_171419_(2.7f, 17.4f, -0.5f));
        leftWingInner.m_171599_("left_wing_outer",
                CubeListBuilder.m_171558_().m_171514_(64, 10).m_171481_(0.0f, -0.18f, -4.0f, 9.0f, 0.36f, 8.0f),
                PartPose.m_171423_(6.6f, 0.3f, 0.4f, 0.0f, 0.18f, 0.0f));

        // Mirrors the left wing: negative x pivots, and boxes starting at −7 and −9, extend to the
        // other side while reusing the left wing's offset pairs.
        var rightWingInner = root.m_171599_("right_wing_inner",
                CubeListBuilder.m_171558_().m_171514_(64, 0).m_171481_(-7.0f, -0.22f, -4.0f, 7.0f, 0.44f, 8.0f),
                PartPose.m_171419_(-2.7f, 17.4f, -0.5f));
        rightWingInner.m_171599_("right_wing_outer",
                CubeListBuilder.m_171558_().m_171514_(64, 10).m_171481_(-9.0f, -0.18f, -4.0f, 9.0f, 0.36f, 8.0f),
                PartPose.m_171423_(-6.6f, 0.3f, 0.4f, 0.0f, -0.18f, 0.0f));

        // Each tip is added to its base, attached at −4.7 on y, and the two tips differ only in
        // the sign of their middle starting angle.
        var leftAntennaBase = root.m_171599_("left_antenna_base",
                CubeListBuilder.m_171558_().m_171514_(96, 0).m_171481_(-0.2f, -5.0f, -0.4f, 0.4f, 5.0f, 2.8f),
                PartPose.m_171419_(1.35f, 16.6f, -5.0f));
        leftAntennaBase.m_171599_("left_antenna_tip",
                CubeListBuilder.m_171558_().m_171514_(104, 0).m_171481_(-0.18f, -4.8f, -0.2f, 0.36f, 5.0f, 2.0f),
                PartPose.m_171423_(0.0f, -4.7f, 2.05f, -0.35f, -0.1f, 0.0f));

        var rightAntennaBase = root.m_171599_("right_antenna_base",
                CubeListBuilder.m_171558_().m_171514_(96, 0).m_171481_(-0.2f, -5.0f, -0.4f, 0.4f, 5.0f, 2.8f),
                PartPose.m_171419_(-1.35f, 16.6f, -5.0f));
        rightAntennaBase.m_171599_("right_antenna_tip",
                CubeListBuilder.m_171558_().m_171514_(104, 0).m_171481_(-0.18f, -4.8f, -0.2f, 0.36f, 5.0f, 2.0f),
                PartPose.m_171423_(0.0f, -4.7f, 2.05f, -0.35f, 0.1f, 0.0f));

        return LayerDefinition.m_171565_(mesh, 128, 64);
    }
}
