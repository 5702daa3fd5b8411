/*
 * Renders every creature through an EntityRenderDispatcher built from the client-loaded mod and
 * inspects what each render leaves behind: render types and textures recorded by a
 * RecordingBufferSource, cube counts, GeckoLib bone scales, ModelPart fields of hierarchical
 * models and the animation each GeckoLib "main" controller is on. Entity state is changed between
 * renders by ticking, setting fields or calling entity methods, and assertions read the values the
 * latest render set. A last test steps the carrion miasma particle through a ParticleEngine until
 * it is removed.
 */
package com.alvanor.orebrood.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvanor.orebrood.TestWorlds;
import com.alvanor.orebrood.entity.CarrionloonEntity;
import com.alvanor.orebrood.entity.GildedTickEntity;
import com.alvanor.orebrood.entity.GlassbackEntity;
import com.alvanor.orebrood.entity.PackratEntity;
import com.alvanor.orebrood.entity.TallowgrubEntity;
import com.alvanor.orebrood.registry.ModParticles;
import com.mojang.blaze3d.vertex.PoseStack;
import host.ModLoader;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class RenderingTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own radius-12 level,
     * dispatcher and empty played set.
     */
    private final ServerLevel level = TestWorlds.sandFloor(12);
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher(ModLoader.load(true));
    private final Set<String> played = new TreeSet<>();

    private <T extends Entity> T add(String type, double x, double z) {
        return TestWorlds.add(this.level, type.contains(":") ? type : "orebrood:" + type, x, 1.0, z);
    }

    /**
     * Renders at partial tick 0 into a fresh PoseStack and buffer source, so the returned buffers
     * hold this render alone. For GeckoLib entities the "main" controller's current animation is
     * added to played after every render, which is how the animations picked are collected.
     */
    private RecordingBufferSource render(Entity entity) {
        RecordingBufferSource buffers = new RecordingBufferSource();
        this.dispatcher.render(entity, 0.0F, new PoseStack(), buffers);
        if (entity instanceof GeoEntity geo) {
            this.played.add(geo.getAnimatableInstanceCache().getManager().getAnimationControllers().get("main").getCurrentAnimationName());
        }
        return buffers;
    }

    // "kind texture" for each render type drawn into, in order; every texture drawn ships with the mod
    private String drawn(Entity entity) {
        // Each render type becomes its name plus the texture path with "textures/entity/" and
        // ".png" cut off, e.g. "entity_cutout_no_cull glassback"; render types named "item" are
        // exempt from the assets/orebrood lookup.
        return render(entity).used().stream().map(type -> {
            String path = type.texture().m_135815_();
            assertTrue(type.name().equals("item") || getClass().getClassLoader().getResource("assets/orebrood/" + path) != null, path);
            return type.name() + " " + path.replace("textures/entity/", "").replace(".png", "");
        }).collect(Collectors.joining(", "));
    }

    private int bodyCubes(Entity entity) { // the cubes drawn into the first render type, the body's
        RecordingBufferSource buffers = render(entity);
        // Only the first render type counts, so cubes drawn by later layers never change the
        // number.
        return buffers.cubes(buffers.used().get(0));
    }

    private float scaleZ(Entity entity, String bone) {
        // The bone comes from the renderer's shared GeckoLib model, so its value is the one left
        // by the latest render; orElseThrow fails the test if the bone name is absent.
        return ((GeoEntityRenderer<?>) this.dispatcher.getRenderer(entity)).getGeoModel().getBone(bone).orElseThrow().getScaleZ();
    }

    private ModelPart part(Entity entity, String name) {
        // The casts hold only for entities drawn by a LivingEntityRenderer with a
        // HierarchicalModel; the part returned belongs to the model, so later renders change what
        // it reads.
        return ((HierarchicalModel<?>) ((LivingEntityRenderer<?, ?>) this.dispatcher.getRenderer(entity)).getModel()).m_142109_().m_171324_(name);
    }

    @Test
    void everyCreatureRendersThroughItsRenderer() {
        GlassbackEntity glassback = add("glassback", 0.5, 0.5);
        glassback.swallow(new ItemEntity(this.level, 0.5, 1.0, 0.5, new ItemStack(Items.f_42415_)));
        // The glassback, holding a swallowed item, is drawn first; each other type is then added
        // at the same spot and drawn once, joined with "; " in that order.
        String drawn = drawn(glassback) + "; " + Stream.of("packrat", "gilded_tick", "carrionloon", "goad_wasp", "pitmaw", "tallowgrub",
                "blubberfly", "blubberfly_egg_projectile").map(type -> drawn(add(type, 0.5, 0.5))).collect(Collectors.joining("; "));
        // The glassback draws three passes (body, the swallowed item, a translucent glass layer),
        // while the projectile draws only an item.
        assertEquals("entity_cutout_no_cull glassback, item diamond, entity_translucent_emissive glassback_glass; "
                + "entity_cutout_no_cull packrat, eyes packrat_glowmask; entity_cutout_no_cull gilded_tick; entity_cutout_no_cull carrionloon; "
                + "entity_translucent goad_wasp, eyes goad_wasp_eyes; entity_cutout_no_cull pitmaw; entity_cutout_no_cull tallowgrub; "
                + "entity_cutout_no_cull blubberfly, eyes blubberfly_eyes; item blubberfly_egg", drawn);
        assertFalse(part(glassback, "abdomen").m_171324_("glass_shell").f_104207_); // hidden again after its layer
        glassback.m_6842_(true);
        assertFalse(drawn(glassback).contains("entity_cutout_no_cull glassback"), "an invisible glassback's body is not drawn");
    }

    @Test
    void hierarchicalModelsPoseByState() {
        Entity pitmaw = add("pitmaw", 0.5, 0.5);
        ModelPart head = part(pitmaw, "head");
        render(pitmaw);
        assertFalse(head.f_104207_);
        // A player three blocks off plus one tick is what changes the pitmaw's head; before it the
        // head is as first rendered.
        add("minecraft:player", 3.5, 0.5);
        TestWorlds.tick(this.level, 1);
        render(pitmaw);
        assertTrue(head.f_104207_);
        // 22 + 0.729 × 8 = 27.832, against the 22 reached after 10 ticks in all.
        assertEquals(22.0F + 0.729F * 8.0F, head.f_104201_, 1.0E-4F); // a tenth emerged: still low
        TestWorlds.tick(this.level, 9);
        render(pitmaw);
        assertEquals(22.0F, head.f_104201_, 1.0E-4F); // fully emerged: raised to its pose

        TallowgrubEntity grub = add("tallowgrub", 8.5, 8.5);
        float[] drawn = new float[3];
        for (int stage = 0; stage < 3; stage++) {
            RecordingBufferSource buffers = render(grub);
            drawn[stage] = buffers.draws(buffers.used().get(0)).get(0).pose().getScale(new Vector3f()).x; // the head
            Entity chicken = add("minecraft:chicken", 9.5, 8.5);
            // Two m_7327_ calls on a new chicken between renders move the grub one stage, as the
            // three expected scales show.
            grub.m_7327_(chicken);
            grub.m_7327_(chicken);
        }
        // 0.82 × 0.84 = 0.6888 at stage 0 and 1.04 × 1.12 = 1.1648 at stage 2.
        assertEquals(0.82F * 0.84F, drawn[0], 1.0E-5F); // the whole and the head scaled by stage
        assertEquals(0.94F, drawn[1], 1.0E-5F);
        assertEquals(1.04F * 1.12F, drawn[2], 1.0E-5F);
    }

    // bones changed by state, and every animation the controllers pick (each one must be in the model's animation file)
    @Test
    void geckoModelsFollowStateWithAnimationsFromTheirFiles() {
        PackratEntity packrat = add("packrat", 0.5, 0.5);
        for (double speed : new double[] {0.05, 0.4, 0.0}) {
            packrat.m_20334_(speed, 0.0, 0.0);
            render(packrat);
        }
        assertEquals(9, bodyCubes(packrat));
        packrat.f_20916_ = 5;
        render(packrat);
        packrat.m_7327_(add("minecraft:pig", 1.5, 0.5));
        render(packrat);
        for (int i = 0; i < 5; i++) {
            packrat.steal(new ItemEntity(this.level, 0.5, 1.0, 0.5, new ItemStack(Items.f_42417_)));
        }
        render(packrat);
        assertEquals(1.18F, scaleZ(packrat, "backpack"), 1.0E-5F); // load stage 3
        packrat.beginRetreat(80);
        // 9 cubes before the retreat, 6 right after beginRetreat, 5 once 9 ticks have passed.
        assertEquals(6, bodyCubes(packrat)); // the three straps hidden
        TestWorlds.tick(this.level, 9);
        assertEquals(5, bodyCubes(packrat)); // fully tucked: the body too
        packrat.m_6469_(packrat.m_269291_().generic(), 100.0F);
        render(packrat);

        GildedTickEntity tick = add("gilded_tick", -6.5, 6.5);
        for (int stage = 0; stage < 3; stage++) {
            CompoundTag tag = new CompoundTag();
            // Feed ticks 0, 200 and 800 loaded through m_7378_ give 2, 3 and 4 body cubes.
            tag.m_128405_("FeedTicks", new int[] {0, 200, 800}[stage]);
            tick.m_7378_(tag);
            assertEquals(2 + stage, bodyCubes(tick), "gold plates at feed stage " + stage);
        }
        add("pitmaw", -3.5, 6.5); // a host three blocks off: the tick walks, pounces, latches on
        // A render after each tick, for up to 40 ticks or until attached, records every animation
        // the tick passes through.
        for (int i = 0; i < 40 && !tick.isAttached(); i++) {
            TestWorlds.tick(this.level, 1);
            render(tick);
        }
        tick.m_6469_(tick.m_269291_().generic(), 100.0F);
        render(tick);

        CarrionloonEntity loon = add("carrionloon", 6.5, -6.5);
        render(loon);
        loon.m_20334_(0.2, 0.0, 0.0);
        render(loon);
        assertEquals(0.025F, scaleZ(loon, "proboscis"));
        loon.offerCarrion(loon.m_20182_());
        TestWorlds.tick(this.level, 3);
        render(loon);
        assertEquals(1.0F, scaleZ(loon, "proboscis")); // feeding

        // played is a TreeSet, so names come sorted and once each, with "animation." stripped; any
        // animation picked that is not listed here fails the test.
        assertEquals("carrionloon.feed carrionloon.fly carrionloon.idle gilded_tick.death gilded_tick.feed gilded_tick.idle gilded_tick.pounce "
                + "gilded_tick.walk packrat.attack packrat.death packrat.grab packrat.hurt packrat.idle packrat.retreat_enter "
                + "packrat.retreat_loop packrat.run packrat.walk", String.join(" ", this.played).replace("animation.", ""));
    }

    @Test
    void miasmaFadesOutAndIsRemoved() {
        ParticleEngine engine = new ParticleEngine(ModLoader.load(true));
        TextureSheetParticle particle = (TextureSheetParticle) engine.create((SimpleParticleType) ModParticles.CARRION_MIASMA.get(),
                new ClientLevel(1L), 0.0, 2.0, 0.0, 0.0, 0.0, 0.0);
        int lifetime = particle.lifetime();
        assertTrue(lifetime >= 24 && lifetime <= 41, "lifetime " + lifetime);
        assertEquals("orebrood:carrion_miasma", particle.sprite().toString());
        engine.tick();
        // One tick has already run, so with lifetime L the loop adds L - 1 more; e.g. L = 30 gives
        // 30 ticks, after which alpha is 0 and the particle still lives, and tick 31 removes it.
        for (int age = 2; age <= lifetime; age++) {
            float alpha = particle.color()[3];
            float size = particle.quadSize();
            engine.tick();
            assertTrue(particle.color()[3] < alpha && particle.quadSize() > size, "fades and grows at age " + age);
        }
        assertEquals(0.0F, particle.color()[3], 1.0E-6F);
        assertEquals(1, engine.live().size());
        engine.tick();
        assertTrue(engine.live().isEmpty());
    }
}
