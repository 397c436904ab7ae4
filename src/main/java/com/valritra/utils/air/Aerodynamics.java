package com.valritra.utils.air;

import com.valritra.utils.rotate.EntityDirectionUtils;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/**
 * Textbook air forces on a body moving with a velocity, its lift axis being the rotation's up axis.
 * A velocity shorter than {@link #AT_REST} counts as rest, where every force is zero.
 */
public class Aerodynamics {
    public static final double AIR_DENSITY = 1.225;
    public static final double REFERENCE_AREA = 1.0;
    public static final double DRAG_COEFFICIENT = 1.0;
    private static final double AT_REST = 1.0E-4;

    /**
     * θ = acos(v̂ · up), the angle in radians between the velocity and the up axis; 0 at rest.
     */
    public static float getAngleOfAttack(Vec3 velocity, Quaternionf rotation) {
        if (velocity.m_82553_() < AT_REST) return 0;
        Vec3 up = EntityDirectionUtils.getUpDirection(rotation).m_82541_();
        double cos = velocity.m_82541_().m_82526_(up);
        return (float) Math.acos(Math.max(-1, Math.min(1, cos)));
    }

    /**
     * D = -½ ρ Cd A |v| v: against the velocity, with the square of the speed. The body's drag is taken
     * to be the same from every side.
     */
    public static Vec3 calculateDrag(Vec3 velocity, Quaternionf rotation) {
        double speed = velocity.m_82553_();
        if (speed < AT_REST) return Vec3.f_82478_;
        double k = -0.5 * AIR_DENSITY * DRAG_COEFFICIENT * REFERENCE_AREA * speed;
        return velocity.m_82542_(k, k, k);
    }

    /**
     * L = ½ ρ |v|² Cl A along û⊥, the part of the up axis across the velocity, normalized. Cl = 2πα
     * (thin aerofoil), α = |π/2 - θ| being the angle between the velocity and the body's plane.
     * Zero at rest and when the velocity runs along the up axis, where û⊥ vanishes.
     */
    public static Vec3 calculateLift(Vec3 velocity, Quaternionf rotation) {
        double speed = velocity.m_82553_();
        if (speed < AT_REST) return Vec3.f_82478_;
        Vec3 direction = velocity.m_82541_();
        Vec3 up = EntityDirectionUtils.getUpDirection(rotation).m_82541_();
        double along = up.m_82526_(direction);
        Vec3 across = up.m_82546_(direction.m_82542_(along, along, along));
        if (across.m_82553_() < AT_REST) return Vec3.f_82478_;
        double alpha = Math.abs(Math.PI / 2 - getAngleOfAttack(velocity, rotation));
        double lift = 0.5 * AIR_DENSITY * speed * speed * 2 * Math.PI * alpha * REFERENCE_AREA;
        Vec3 unit = across.m_82541_();
        return unit.m_82542_(lift, lift, lift);
    }
}
