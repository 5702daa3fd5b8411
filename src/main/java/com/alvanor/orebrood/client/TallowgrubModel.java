/*
 * Builds and animates a segmented grub: a head, nine body segments spaced along z by BASE_Z, and a
 * tail nub, on a 64×64 texture. Each frame the growth stage picks the body and head scales. The
 * entity's inch phase drives a crawl cycle of curl, hold, forward squeeze and settle; a negative
 * phase means no crawl, and the segments only ripple. Every position, rotation and scale the
 * animation touches is assigned outright rather than added, so nothing carries over between
 * frames.
 */
package com.alvanor.orebrood.client;

import com.alvanor.orebrood.entity.TallowgrubEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class TallowgrubModel extends HierarchicalModel<TallowgrubEntity> {
    /**
     * Segment rest positions, 1.4 apart. The length sets the segment count, and the widths and
     * heights arrays in createBodyLayer must have the same length.
     */
    private static final float[] BASE_Z = {-3.7F, -2.3F, -0.9F, 0.5F, 1.9F, 3.3F, 4.7F, 6.1F, 7.5F};
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart tailnub;
    private final ModelPart[] segments = new ModelPart[BASE_Z.length];

    public TallowgrubModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.tailnub = root.m_171324_("tailnub");
        for (int i = 0; i < segments.length; i++) {
            segments[i] = root.m_171324_("segment" + i);
        }
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(TallowgrubEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        int growth = entity.getGrowthStage();
        // Stage 0 is small and 1 is the baseline. Any other value, including a negative one, takes
        // the last, largest branch.
        float bodyX = growth == 0 ? 0.78F : growth == 1 ? 1.02F : 1.28F;
        float bodyY = growth == 0 ? 0.82F : growth == 1 ? 1.0F : 1.22F;
        float bodyZ = growth == 0 ? 0.92F : growth == 1 ? 1.0F : 1.08F;
        head.f_233553_ = growth == 0 ? 0.84F : growth == 1 ? 1.0F : 1.12F;
        head.f_233554_ = growth == 0 ? 0.84F : growth == 1 ? 1.0F : 1.08F;
        head.f_233555_ = growth == 0 ? 0.9F : growth == 1 ? 1.0F : 1.05F;

        int inchPhase = entity.getInchPhase();
        float curl = 0.0F;
        float peristalsis = 0.0F;
        float stillness = 0.0F;
        if (inchPhase >= 0) {
            // Adds the fractional part of ageInTicks so the phase advances smoothly between ticks:
            // phase 5 at age 100.4 gives 5.4.
            float phase = inchPhase + (ageInTicks - (float) Math.floor(ageInTicks));
            if (phase < 10.0F) {
                float t = phase / 10.0F;
                // Smoothstep from 0 to 1 over phases 0 to 10; at t = 0.3, curl = 0.09 × 2.4 =
                // 0.216.
                curl = t * t * (3.0F - 2.0F * t);
            } else if (phase < 14.0F) {
                curl = 1.0F;
            } else if (phase < 19.0F) {
                // Over phases 14 to 19 the curl drops from 1 to 0.18 while the squeeze rises from
                // 0 to 1. At phase 16.5, t = 0.5 and curl = 0.59.
                float t = (phase - 14.0F) / 5.0F;
                curl = 1.0F - t * 0.82F;
                peristalsis = t;
            } else {
                // The last 0.18 of curl fades over five more units. Stillness then stays at 1 for
                // any later phase.
                float t = Math.min(1.0F, (phase - 19.0F) / 5.0F);
                curl = 0.18F * (1.0F - t);
                stillness = t;
            }
        }

        head.f_104200_ = 0.0F;
        head.f_104201_ = 20.2F + curl * 0.12F - peristalsis * 0.18F;
        head.f_104202_ = -5.7F;
        head.f_104204_ = netHeadYaw * 0.006F;
        head.f_104203_ = headPitch * 0.005F + curl * 0.10F - peristalsis * 0.08F;
        head.f_104205_ = 0.0F;

        for (int i = 0; i < segments.length; i++) {
            // along runs 0 to 1 from the first segment to the last. belly is 1 at the middle
            // segment (i = 4) and 0 at both ends; for i = 2, along = 0.25 and belly = 0.5.
            float along = i / (float) (segments.length - 1);
            float belly = 1.0F - Math.min(1.0F, Math.abs(along - 0.5F) * 2.0F);
            // Ripple only when idle: ±0.018 with a 0.45 phase step per segment, so it travels
            // along the body.
            float idle = inchPhase < 0 ? (float) Math.sin(ageInTicks * 0.05F + i * 0.45F) * 0.018F : 0.0F;
            // Rear segments (i ≥ 4) widen by 5% per growth stage and segments 3 to 6 gain 6%
            // height per stage; at stage 2 the rear width factor is 1.10.
            segments[i].f_233553_ = bodyX * (1.0F + (i >= 4 ? 0.05F * growth : 0.0F));
            segments[i].f_233554_ = bodyY * (1.0F + (i >= 3 && i <= 6 ? 0.06F * growth : 0.0F));
            segments[i].f_233555_ = bodyZ;
            segments[i].f_104200_ = 0.0F;
            // At full curl the middle segment moves 6.15 units off its rest height of 20.4, and i
            // = 2 moves 3.075.
            segments[i].f_104201_ = 20.4F - curl * belly * 6.15F + idle;
            // The squeeze slides each segment toward the head in proportion to along, up to 1.48
            // for the last; the tail nub moves 1.55.
            segments[i].f_104202_ = BASE_Z[i] - peristalsis * along * 1.48F;
            segments[i].f_104204_ = 0.0F;
            // Under curl the front and back halves tilt oppositely, up to ±0.39 rad at the end
            // segments.
            segments[i].f_104203_ = (0.5F - along) * curl * 0.78F - peristalsis * (0.18F - along * 0.10F);
            segments[i].f_104205_ = 0.0F;
        }
        tailnub.f_104200_ = 0.0F;
        tailnub.f_104201_ = 20.7F + curl * 0.10F - peristalsis * 0.12F;
        tailnub.f_104202_ = 9.4F - peristalsis * 1.55F;
        tailnub.f_104204_ = 0.0F;
        tailnub.f_104203_ = peristalsis * 0.12F - stillness * 0.04F;
        tailnub.f_104205_ = 0.0F;
    }

    /**
     * The head keeps a fixed pose here because the animation sets its position every frame.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-2.5F, -2.0F, -2.7F, 5.0F, 4.0F, 4.5F)
                .m_171514_(32, 0).m_171488_(-2.55F, -1.35F, -2.45F, 5.1F, 1.0F, 1.2F, new CubeDeformation(0.12F))
                .m_171514_(40, 0).m_171481_(-2.35F, 0.35F, -3.85F, 1.15F, 0.9F, 1.8F)
                .m_171514_(44, 0).m_171481_(1.2F, 0.35F, -3.85F, 1.15F, 0.9F, 1.8F),
                PartPose.m_171419_(0.0F, 20.2F, -5.7F));

        float[] widths = {4.7F, 5.0F, 5.25F, 5.55F, 5.85F, 5.75F, 5.45F, 5.1F, 4.75F};
        float[] heights = {3.9F, 4.1F, 4.35F, 4.6F, 4.9F, 4.85F, 4.55F, 4.25F, 3.95F};
        for (int i = 0; i < widths.length; i++) {
            float w = widths[i];
            float h = heights[i];
            // The main-box texture rows repeat every five segments, 9 pixels apart, and the cream
            // strip rows repeat at 6 pixels.
            int texY = 12 + (i % 5) * 9;
            int creamY = 10 + (i % 5) * 6;
            CubeListBuilder part = CubeListBuilder.m_171558_()
                    .m_171514_(0, texY).m_171481_(-w / 2.0F, -h / 2.0F, -0.92F, w, h, 1.84F)
                    .m_171514_(34, creamY).m_171488_(-w * 0.43F, -h / 2.0F - 0.08F, -0.44F, w * 0.86F, 0.65F, 0.88F, new CubeDeformation(0.08F));
            // Only the inner segments 1 to 7 get the two small boxes at their lower corners; the
            // end segments stay plain.
            if (i >= 1 && i <= 7) {
                part = part.m_171514_(48, 28).m_171481_(-w / 2.0F + 0.30F, h / 2.0F - 0.15F, -0.38F, 0.60F, 0.75F, 0.76F)
                        .m_171514_(48, 28).m_171481_(w / 2.0F - 0.90F, h / 2.0F - 0.15F, -0.38F, 0.60F, 0.75F, 0.76F);
            }
            root.m_171599_("segment" + i, part, PartPose.m_171419_(0.0F, 20.4F, BASE_Z[i]));
        }

        root.m_171599_("tailnub", CubeListBuilder.m_171558_()
                .m_171514_(52, 0).m_171481_(-1.45F, -1.2F, -1.0F, 2.9F, 2.4F, 2.1F),
                PartPose.m_171419_(0.0F, 20.7F, 9.4F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
