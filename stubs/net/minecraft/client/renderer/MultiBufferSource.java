// Stand-in for Minecraft/Forge: where vertices would go (nothing is drawn), plain host code.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    MultiBufferSource NONE = new MultiBufferSource() {};
}
