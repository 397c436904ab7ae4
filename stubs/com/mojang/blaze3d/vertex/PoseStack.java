// Stand-in for Minecraft/Forge: a stack of transformation matrices (JOML), plain host code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void m_252781_(Quaternionf rotation) { poses.peek().rotate(rotation); }
    public void m_252880_(float x, float y, float z) { poses.peek().translate(x, y, z); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_85841_(float x, float y, float z) { poses.peek().scale(x, y, z); }

    public void pushPose() { poses.push(new Matrix4f(poses.peek())); }
    public void popPose() { poses.pop(); }

    /** A copy of the current matrix. */
    public Matrix4f pose() { return new Matrix4f(poses.peek()); }
}
