// Stand-in for Minecraft/Forge: the transformation matrix things are drawn with (JOML), plain host code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public void m_252781_(Quaternionf rotation) { pose.rotate(rotation); }
    public void m_252880_(float x, float y, float z) { pose.translate(x, y, z); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_85841_(float x, float y, float z) { pose.scale(x, y, z); }

    /** A copy of the current matrix. */
    public Matrix4f pose() { return new Matrix4f(pose); }
}
