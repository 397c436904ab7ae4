/*
 * Computes the torque vector, the cross product of the lever arm (force point minus pivot) and the
 * force, either from world inputs or after moving a local-frame force point and force into world
 * space. A local point is rotated by the quaternion and then offset by the pivot, while a local
 * force is only rotated. Nested helpers rotate vectors between frames with the quaternion or its
 * conjugate. A stateful tracker sums yaw changes across calls so the total can exceed one turn,
 * and a formatter reports a torque's magnitude and unit axis.
 */
package com.valritra.utils.rotate;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * 计算力矩方向的工具类
 */
public class TorqueCalculator {
    /**
     * 将力矩计算封装一下，方便用 local 坐标系处理偏移问题
     * @param localForcePoint local 坐标系下力作用的坐标
     * @param pivotPoint 世界坐标系下转轴的中心坐标
     * @param localForceVector local 坐标系下力向量
     * @param rotation local 坐标系相对世界坐标系的旋转
     * @return 对力矩方向的矢量计算结果
     */
    public static Vector3f calculateLocalRotationDirection(Vec3 localForcePoint, Vec3 pivotPoint,
                                                           Vec3 localForceVector, Quaternionf rotation) {
        // 转轴和对应的力点一起偏移坐标系，然后算力矩矢量
        Vector3f worldForcePoint = transformLocalToWorld(localForcePoint, pivotPoint, rotation);
        // The force is a direction rather than a position, so it is rotated but never offset by
        // the pivot.
        Vector3f worldForce = transformLocalVectorToWorld(localForceVector, rotation);

        // 计算力矩方向
        return calculateRotationDirection(new Vec3(worldForcePoint), pivotPoint, new Vec3(worldForce));
    }

    /**
     * 计算力向量矩
     * @param forcePoint 受力的点
     * @param pivotPoint 转轴
     * @param forceVector 力矢量
     * @return 以转轴为中心旋转的力矩矢量
     */
    public static Vector3f calculateRotationDirection(Vec3 forcePoint, Vec3 pivotPoint, Vec3 forceVector) {
        // 计算力臂向量 (从转轴到受力点)
        Vector3f leverArm = forcePoint.m_252839_().sub(pivotPoint.m_252839_());
        // 叉乘, 他不会改变 leverArm 和 forceVector
        Vector3f torque = new Vector3f(leverArm).cross(forceVector.m_252839_());
        // Right-hand rule: a lever arm (1,0,0) and a force (0,1,0) give (0*0-0*1, 0*0-1*0,
        // 1*1-0*0) = (0,0,1), a turn about +Z.
        return torque;
    }

    /**
     * 将 Vector3f 转换为 Vec3
     */
    public static Vec3 fromVector3f(Vector3f vector3f) {
        return new Vec3(vector3f.x, vector3f.y, vector3f.z);
    }

    /**
     * 坐标系变换工具类
     */
    public static class CoordinateTransform {
        /**
         * 将世界坐标系向量转换到局坐标系
         */
        public static Vector3f worldToLocal(Vector3f worldVector, Quaternionf rotation) {
            // 四元数逆旋转（实现局坐标系转换）
            Quaternionf inverseRot = new Quaternionf(rotation).conjugate();
            // JOML transform writes its result into the argument, so a copy keeps the caller's
            // vector unchanged.
            Vector3f localVector = new Vector3f(worldVector);
            inverseRot.transform(localVector);
            return localVector;
        }

        /**
         * 将局坐标系向量转换到世界坐标系
         */
        public static Vector3f localToWorld(Vector3f localVector, Quaternionf rotation) {
            Vector3f worldVector = new Vector3f(localVector);
            rotation.transform(worldVector);
            return worldVector;
        }
    }

    /**
     * 累积旋转计算器
     * 用于跟踪Y轴的连续旋转
     */
    public static class ContinuousRotation {
        /**
         * Starts at 0, so the first update measures yaw against zero.
         */
        private float lastYawRad;  // 上一次的Yaw弧度
        private float accumulatedYaw; // 累积旋转量（弧度）

        /**
         * 更新旋转并返回完整旋转量
         */
        public float update(Quaternionf rotation) {
            // 从四元数提取当前Yaw（绕Y轴旋转角）
            Vector3f euler = new Vector3f();
            rotation.getEulerAnglesYXZ(euler);  // 获取欧拉角 (pitch, yaw, roll)

            // 计算旋转增量
            float deltaYaw = euler.y - lastYawRad;


            // 处理跨周期转动
            deltaYaw = wrapAngle(deltaYaw);


            // 累积总旋转
            accumulatedYaw += deltaYaw;
            lastYawRad = euler.y;

            return accumulatedYaw;
        }

        /**
         * 将角度限制在[-π, π]范围内
         */
        private float wrapAngle(float radian) {
            // Subtracts whole turns. A step from 3.0 to -3.0 gives -6.0; round(-6.0/6.283) = -1,
            // so the result is -6.0+6.283 = 0.283, a small step across ±π.
            return radian - 2 * (float) Math.PI * Math.round(radian / (2 * (float) Math.PI));
        }
    }

    // 私有工具方法
    /**
     * 将局部坐标转换为世界坐标系
     */
    private static Vector3f transformLocalToWorld(Vec3 localPoint, Vec3 pivot, Quaternionf rotation) {
        Vector3f offset = localPoint.m_252839_();
        rotation.transform(offset);
        // Rotation about the origin must come before adding the pivot; reversing the order would
        // also rotate the pivot offset.
        return offset.add(pivot.m_252839_());
    }

    /**
     * 将局部向量转换为世界坐标系向量
     */
    private static Vector3f transformLocalVectorToWorld(Vec3 localVector, Quaternionf rotation) {
        Vector3f vec = localVector.m_252839_();
        rotation.transform(vec);
        return vec;
    }

    /**
     * 获取旋转方向描述
     */
    public static String getRotationDescription(Vector3f torque) {
        float magnitude = torque.length();
        // Below this length, normalizing would divide by nearly zero.
        if (magnitude < 1e-5f) return "No rotation";

        Vector3f direction = new Vector3f(torque).normalize();
        return String.format("Torque: %.2f N·m around [%.2f, %.2f, %.2f]",
                magnitude, direction.x, direction.y, direction.z);
    }
}
