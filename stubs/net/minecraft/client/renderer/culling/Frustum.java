// Stand-in for Minecraft/Forge: a view frustum that sees everything, plain host code.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    public boolean isVisible(AABB box) { return true; }
}
