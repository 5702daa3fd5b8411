/*
 * Defines and animates a six-legged, segmented creature model. createBodyLayer declares named
 * parts on a 128×128 texture: a head with two mandible children, a thorax, three abdomen pieces
 * and six legs. The constructor fetches parts by those same names, so a rename must be made in
 * both places. Each frame the animation method starts every part from its baked pose. It then
 * raises the head and closes the mandibles from the entity's emerge and bite progress, and adds
 * small time-driven sway. Rendering draws from root, so the mandibles follow whatever pose the
 * head takes.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.PitmawEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class PitmawModel extends HierarchicalModel<PitmawEntity> {
    /**
     * The renderer bakes this model's parts from this key, so the layer registered under it must
     * be the one createBodyLayer builds.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("orebrood", "pitmaw"), "main");

    private final ModelPart root;
    private final ModelPart thorax;
    private final ModelPart head;
    private final ModelPart leftMandible;
    private final ModelPart rightMandible;
    private final ModelPart abdomen1;
    private final ModelPart abdomen2;
    private final ModelPart abdomen3;
    private final ModelPart legLF;
    private final ModelPart legRF;
    private final ModelPart legLM;
    private final ModelPart legRM;
    private final ModelPart legLB;
    private final ModelPart legRB;

    /**
     * The mandibles are fetched from head, not root, because createBodyLayer declares them as the
     * head's children.
     */
    public PitmawModel(ModelPart root) {
        this.root = root;
        this.thorax = root.m_171324_("thorax");
        this.head = root.m_171324_("head");
        this.leftMandible = head.m_171324_("left_mandible");
        this.rightMandible = head.m_171324_("right_mandible");
        this.abdomen1 = root.m_171324_("abdomen1");
        this.abdomen2 = root.m_171324_("abdomen2");
        this.abdomen3 = root.m_171324_("abdomen3");
        this.legLF = root.m_171324_("leg_lf");
        this.legRF = root.m_171324_("leg_rf");
        this.legLM = root.m_171324_("leg_lm");
        this.legRM = root.m_171324_("leg_rm");
        this.legLB = root.m_171324_("leg_lb");
        this.legRB = root.m_171324_("leg_rb");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = CubeDeformation.f_171458_;

        // Body pivots sit in a line along y: head at 22, thorax 30, abdomen pieces at 38, 45.2 and
        // 51.2, each about 6 to 8 units apart.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171488_(-6.0F, -2.6F, -6.0F, 12.0F, 5.2F, 7.0F, none)
                .m_171514_(32, 15).m_171488_(-5.2F, -3.45F, -5.0F, 10.4F, 1.1F, 5.0F, none)
                .m_171514_(96, 0).m_171488_(-4.8F, -3.55F, -5.7F, 2.1F, 1.7F, 1.5F, none)
                .m_171514_(96, 4).m_171488_(2.7F, -3.55F, -5.7F, 2.1F, 1.7F, 1.5F, none),
                PartPose.m_171419_(0.0F, 22.0F, -0.5F));

        // A 9-long base box and a 3-long tip that reaches z -11.2. The baked rotation (-0.08,
        // 0.34, -0.08) matches the rest values the animation starts its bite from.
        head.m_171599_("left_mandible", CubeListBuilder.m_171558_()
                .m_171514_(64, 0).m_171488_(-1.35F, -1.0F, -8.4F, 2.7F, 2.0F, 9.0F, none)
                .m_171514_(64, 13).m_171488_(-1.1F, -0.85F, -11.2F, 2.2F, 1.7F, 3.0F, none),
                PartPose.m_171423_(-4.2F, 0.35F, -4.8F, -0.08F, 0.34F, -0.08F));

        // Mirrors the left mandible: the same texture offsets with mirroring switched on per box
        // and off again, and the y and z rotations negated.
        head.m_171599_("right_mandible", CubeListBuilder.m_171558_()
                .m_171514_(64, 0).m_171480_().m_171488_(-1.35F, -1.0F, -8.4F, 2.7F, 2.0F, 9.0F, none).m_171555_(false)
                .m_171514_(64, 13).m_171480_().m_171488_(-1.1F, -0.85F, -11.2F, 2.2F, 1.7F, 3.0F, none).m_171555_(false),
                PartPose.m_171423_(4.2F, 0.35F, -4.8F, -0.08F, -0.34F, 0.08F));

        root.m_171599_("thorax", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.0F, -4.0F, -3.5F, 10.0F, 8.0F, 7.0F, none)
                .m_171514_(0, 22).m_171488_(-4.0F, -4.8F, -2.7F, 8.0F, 1.2F, 5.4F, none),
                PartPose.m_171419_(0.0F, 30.0F, 0.0F));

        root.m_171599_("abdomen1", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171488_(-5.6F, -4.0F, -3.5F, 11.2F, 8.0F, 7.0F, none),
                PartPose.m_171419_(0.0F, 38.0F, 0.0F));
        root.m_171599_("abdomen2", CubeListBuilder.m_171558_()
                .m_171514_(0, 46).m_171488_(-4.8F, -3.6F, -3.1F, 9.6F, 7.2F, 6.2F, none),
                PartPose.m_171419_(0.0F, 45.2F, 0.0F));
        root.m_171599_("abdomen3", CubeListBuilder.m_171558_()
                .m_171514_(0, 59).m_171488_(-3.9F, -3.0F, -2.5F, 7.8F, 6.0F, 5.0F, none),
                PartPose.m_171419_(0.0F, 51.2F, 0.0F));

        // Left legs run from -0.5 toward +x. Right legs shift their box (for example -5.5 to 0.5
        // for a 6-wide leg) so they run toward -x, use mirrored UVs and negate the y and z
        // rotations.
        root.m_171599_("leg_lf", CubeListBuilder.m_171558_()
                .m_171514_(84, 26).m_171488_(-0.5F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, none),
                PartPose.m_171423_(-4.4F, 29.0F, -2.0F, 0.0F, -0.36F, 0.24F));
        root.m_171599_("leg_rf", CubeListBuilder.m_171558_()
                .m_171514_(84, 26).m_171480_().m_171488_(-5.5F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, none).m_171555_(false),
                PartPose.m_171423_(4.4F, 29.0F, -2.0F, 0.0F, 0.36F, -0.24F));
        root.m_171599_("leg_lm", CubeListBuilder.m_171558_()
                .m_171514_(84, 30).m_171488_(-0.5F, -0.5F, -0.5F, 6.5F, 1.0F, 1.0F, none),
                PartPose.m_171423_(-4.8F, 34.0F, 0.0F, 0.0F, 0.02F, 0.2F));
        root.m_171599_("leg_rm", CubeListBuilder.m_171558_()
                .m_171514_(84, 30).m_171480_().m_171488_(-6.0F, -0.5F, -0.5F, 6.5F, 1.0F, 1.0F, none).m_171555_(false),
                PartPose.m_171423_(4.8F, 34.0F, 0.0F, 0.0F, -0.02F, -0.2F));
        root.m_171599_("leg_lb", CubeListBuilder.m_171558_()
                .m_171514_(84, 34).m_171488_(-0.5F, -0.5F, -0.5F, 5.8F, 1.0F, 1.0F, none),
                PartPose.m_171423_(-4.6F, 39.0F, 2.0F, 0.0F, 0.42F, 0.18F));
        root.m_171599_("leg_rb", CubeListBuilder.m_171558_()
                .m_171514_(84, 34).m_171480_().m_171488_(-5.3F, -0.5F, -0.5F, 5.8F, 1.0F, 1.0F, none).m_171555_(false),
                PartPose.m_171423_(4.6F, 39.0F, 2.0F, 0.0F, -0.42F, -0.18F));

        // Must match the pixel size of the texture the renderer binds.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(PitmawEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The head height below is added with +=, so this pass over every part must come first, or
        // the offset would pile up frame after frame.
        root.m_171331_().forEach(ModelPart::m_233569_);

        // The cube of 1 - emerge eases out: at emerge 0.5, eased = 0.875, and the head sits 8 ×
        // 0.125 = 1 unit below rest. At 0 it is 8 units down.
        float emerge = Mth.m_14036_(entity.getEmergeProgress(0.0F), 0.0F, 1.0F);
        float eased = 1.0F - (float) Math.pow(1.0F - emerge, 3.0D);
        // Hidden at zero progress. The mandibles are children of the head, so they are hidden with
        // it.
        head.f_104207_ = emerge > 0.0F;
        head.f_104201_ += (1.0F - eased) * 8.0F;

        float bite = Mth.m_14036_(entity.getBiteProgress(0.0F), 0.0F, 1.0F);
        // Oscillation of ±0.035 rad, added to both mandibles with opposite signs so they twitch
        // symmetrically.
        float chatter = Mth.m_14031_(ageInTicks * 0.17F) * 0.035F;
        // Degrees to radians, then clamped; a 30° yaw (0.524 rad) is held to 0.38.
        head.f_104204_ = Mth.m_14036_(netHeadYaw * ((float) Math.PI / 180.0F), -0.38F, 0.38F);
        head.f_104203_ = Mth.m_14036_(headPitch * ((float) Math.PI / 180.0F), -0.2F, 0.24F);
        // At bite 0 the yaw is the baked ±0.34. At bite 1 the left one reaches 0.34 - 0.82 =
        // -0.48, swinging past centre so the two cross.
        leftMandible.f_104204_ = 0.34F - bite * 0.82F + chatter;
        rightMandible.f_104204_ = -0.34F + bite * 0.82F - chatter;
        leftMandible.f_104203_ = -0.08F - bite * 0.1F;
        rightMandible.f_104203_ = -0.08F - bite * 0.1F;

        // The amplitude grows toward the tail, from 0.01 to 0.032, and abdomen2 takes the opposite
        // sign, giving a slight zigzag.
        float breathe = Mth.m_14031_(ageInTicks * 0.1F);
        thorax.f_104204_ = breathe * 0.01F;
        abdomen1.f_104204_ = breathe * 0.018F;
        abdomen2.f_104204_ = -breathe * 0.025F;
        abdomen3.f_104204_ = breathe * 0.032F;

        // Wave of ±0.075 rad. On each side the front and back legs swing together, and the middle
        // leg swings against them at 0.7 strength. The right side is the left negated.
        float legWave = Mth.m_14031_(ageInTicks * 0.33F) * 0.075F;
        legLF.f_104205_ = 0.24F + legWave;
        legRF.f_104205_ = -0.24F - legWave;
        legLM.f_104205_ = 0.20F - legWave * 0.7F;
        legRM.f_104205_ = -0.20F + legWave * 0.7F;
        legLB.f_104205_ = 0.18F + legWave * 0.5F;
        legRB.f_104205_ = -0.18F - legWave * 0.5F;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing from root covers every part, including the head's children.
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
