// Stand-in for Minecraft 1.20.1's com.mojang.math.Axis (the real one is not served here).
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /**
     * The real Axis also has XN, YN, ZP and ZN. This stub has only XP and YP.
     */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians); // XP
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians); // YP

    Quaternionf rotation(float radians); // host

    default Quaternionf m_252977_(float degrees) { // rotationDegrees
        return this.rotation((float) Math.toRadians(degrees));
    }
}
