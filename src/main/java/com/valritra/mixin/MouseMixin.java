/*
 * Hooks the start of MouseHandler.onMove to turn absolute cursor positions into per-event movement
 * and hand that movement to a seat. lastX and lastY persist on the handler between events, so each
 * delta is measured from the previous event; the first event measures from zero. For example,
 * going from (100, 50) to (103, 48) gives deltaX 3 and deltaY -2.
 */
package com.valritra.mixin;

import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.rideable.functionLathes.component.SeatFL;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseMixin {
    @Final
    @Shadow private Minecraft f_91503_;

    @Unique
    private double lastX = 0;
    @Unique
    private double lastY = 0;

    @Inject(method = "onMove", at = @At("HEAD"))
    private void onMove(long window, double x, double y, CallbackInfo ci) {
        // 计算鼠标移动的增量
        double deltaX = x - this.lastX;
        double deltaY = y - this.lastY;

        Player player = f_91503_.f_91074_;
        // The last position is still stored before returning, so the first delta after the player
        // enters a seat does not include all the movement made before it.
        if(player == null || !(player.m_20202_() instanceof ComponentEntity componentEntity)) { lastX = x; lastY = y; return; }

        ComponentFL componentFL = componentEntity.getComponentFL();
        // Only a SeatFL takes mouse deltas; other component types ignore them, but the position is
        // still stored below.
        if(componentFL instanceof SeatFL seatFL) {
            seatFL.addMouseDelta(deltaX, deltaY);
        }

        // 更新上一次鼠标的位置
        this.lastX = x;
        this.lastY = y;
    }
}
