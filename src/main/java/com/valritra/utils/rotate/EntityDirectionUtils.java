package com.valritra.utils.rotate;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Directions and angles of an entity's rotation. Forward is +Z and up is +Y before rotating.
 */
public class EntityDirectionUtils {
    /**
     * The vector from one point to the other (to - from), not normalized.
     */
    public static Vec3 getDirectionVector(Vec3 from, Vec3 to) {
        return to.m_82546_(from);
    }

    public static Vec3 getUpDirection(Quaternionf rotation) {
        return new Vec3(rotation.transform(new Vector3f(0, 1, 0)));
    }

    public static Vec3 getForwardDirection(Quaternionf rotation) {
        return new Vec3(rotation.transform(new Vector3f(0, 0, 1)));
    }

    /**
     * The X angle, in radians, of the rotation's Y-X-Z Euler angles.
     */
    public static float getPitch(Quaternionf rotation) {
        return rotation.getEulerAnglesYXZ(new Vector3f()).x;
    }

    /**
     * The Z angle, in radians, of the rotation's Y-X-Z Euler angles.
     */
    public static float getRoll(Quaternionf rotation) {
        return rotation.getEulerAnglesYXZ(new Vector3f()).z;
    }
}
