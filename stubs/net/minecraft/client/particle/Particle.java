// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.Particle (the real one is not served here).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // xd, yd, zd
    protected boolean f_107220_; // removed
    protected final RandomSource f_107223_ = RandomSource.create(); // random
    protected int f_107224_; // age
    protected int f_107225_; // lifetime
    protected float f_107226_; // gravity
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F; // rCol, gCol, bCol
    protected float f_107230_ = 1.0F; // alpha
    protected float f_172258_ = 0.98F; // friction

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    public void m_5989_() { // tick: age, removal at the end of life, gravity, motion, friction
        if (this.f_107224_++ >= this.f_107225_) {
            this.f_107220_ = true;
            return;
        }
        this.f_107216_ -= 0.04 * this.f_107226_;
        this.f_107212_ += this.f_107215_;
        this.f_107213_ += this.f_107216_;
        this.f_107214_ += this.f_107217_;
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    public abstract ParticleRenderType m_7556_(); // getRenderType

    // host getters
    public boolean alive() {
        return !this.f_107220_;
    }

    public int age() {
        return this.f_107224_;
    }

    public int lifetime() {
        return this.f_107225_;
    }

    public Vec3 position() {
        return new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);
    }

    public Vec3 motion() {
        return new Vec3(this.f_107215_, this.f_107216_, this.f_107217_);
    }

    public float[] color() { // red, green, blue, alpha
        return new float[] {this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_};
    }
}
