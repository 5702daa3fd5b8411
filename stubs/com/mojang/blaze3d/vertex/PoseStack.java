// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack (the real one is not served here).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        this.stack.push(new Matrix4f());
    }

    public void m_85836_() { // pushPose
        this.stack.push(new Matrix4f(this.stack.peek()));
    }

    public void m_85849_() { // popPose
        this.stack.pop();
    }

    public void m_85837_(double x, double y, double z) { // translate
        this.last().translate((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) { // scale
        this.last().scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) { // mulPose
        this.last().rotate(rotation);
    }

    public Matrix4f last() { // host: the current pose matrix
        return this.stack.peek();
    }
}
