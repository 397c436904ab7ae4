/*
 * A seat component that a player interacts with to board the vehicle body, and that steers the
 * player's view from accumulated mouse movement. addMouseDelta adds raw deltas into two running
 * totals. setPlayerRotate scales those totals by 0.1 and adds them to a forward yaw and pitch plus
 * a fixed offset for the seat's orientation. Only the horizontal part is clamped to
 * maxRotateAngle. cleanMouseDelta zeroes both totals.
 */
package com.valritra.rideable.functionLathes.component;

import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.functionLathes.ComponentFL;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SeatFL extends ComponentFL {
    private double mouseXDelta = 0.0;
    private double mouseYDelta = 0.0;
    private float playerYaw = 0.0f;
    private float playerPitch = 0.0f;
    private final double maxRotateAngle;
    public final boolean canControl;

    public SeatFL(String ID, RideableEntity vehicle, boolean canControl, double maxRotateAngle, Orientation orientation, Vec3 relativePosition, double relativeBoxXLength, double relativeBoxYLength, double relativeBoxZLength) {
        super(ID, vehicle, relativePosition, relativeBoxXLength, relativeBoxYLength, relativeBoxZLength);
        // orientation is an inherited field, and it is set here because the super constructor does
        // not receive it.
        this.orientation = orientation;
        this.canControl = canControl;
        this.maxRotateAngle = maxRotateAngle;
    }

    @Override
    public void interact(Player player, InteractionHand hand) {
        super.interact(player, hand);
        player.m_20329_(getBody());
    }

    public void setPlayerRotate(Player player, double forwardYaw, double forwardPitch) {
        double ratio = 0.1;
        double orientAngle = 0.0;
        // Any orientation without a case keeps the offset at 0.
        switch (orientation) {
            case South -> orientAngle = 180.0;
            case West -> orientAngle = -90.0;
            case East -> orientAngle = 90.0;
        }
        double xd = mouseXDelta * ratio;
        // The clamped value is written back into mouseXDelta, so mouse movement past the limit is
        // not stored. For example, with maxRotateAngle 90 and mouseXDelta 1200, xd is 120, which
        // is cut to 90, and mouseXDelta becomes 900.
        if (xd < -maxRotateAngle) {
            xd = -maxRotateAngle;
            mouseXDelta = xd / ratio;
        }
        if (xd > maxRotateAngle) {
            xd = maxRotateAngle;
            mouseXDelta = xd / ratio;
        }
        // The clamp above runs every time, but the rotation is applied only when the level's
        // f_46443_ flag is set.
        if (vehicle.m_9236_().f_46443_) {
            playerYaw = (float) (forwardYaw + xd + orientAngle);
            playerPitch = (float) (forwardPitch + mouseYDelta * ratio);
            player.m_146922_(playerYaw);
            player.m_146926_(playerPitch);
        }
    }

    public void addMouseDelta(double deltaX, double deltaY) {
        mouseXDelta += deltaX;
        mouseYDelta += deltaY;
    }

    public void cleanMouseDelta() {
        mouseXDelta = 0.0;
        mouseYDelta = 0.0;
    }
}
