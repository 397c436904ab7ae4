// Stand-in for Minecraft/Forge: the mouse; a move runs the mixins injected at the head of onMove, then onMove.
package net.minecraft.client;

import standin.Mixins;

public class MouseHandler {
    private final Minecraft f_91503_;

    public MouseHandler(Minecraft minecraft) {
        this.f_91503_ = minecraft;
    }

    /** The cursor moved to x, y (pixels), as the window reports it. */
    public void moveTo(double x, double y) {
        Mixins.injectHead(this, "onMove", 0L, x, y);
        onMove(0L, x, y);
    }

    private void onMove(long window, double x, double y) {
    }
}
