package com.valritra.utils.rotate;

import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.rideable.functionLathes.component.SeatFL;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class RotateWith {
    // 深拷贝 Quaternionf 的方法
    public static Quaternionf copy(Quaternionf rotation) {
        Quaternionf ready = new Quaternionf();
        ready.x = rotation.x;  // 直接复制 x 分量
        ready.y = rotation.y;  // 复制 y 分量
        ready.z = rotation.z;  // 复制 z 分量
        ready.w = rotation.w;  // 复制 w 分量
        return ready;  // 返回新的四元数副本
    }

    // 该方法用于翻译旋转，交换并调整各轴分量
    public static Quaternionf translateRotation(Quaternionf rotation) {
        // Keeps w and y and maps the axis (x, y, z) to (z, y, -x), so the angle and unit length
        // are preserved; a pure yaw comes out unchanged.
        Quaternionf ready = new Quaternionf();  // 创建一个新的四元数用于存储翻译后的结果
        // 将原始旋转的 X、Y、Z 分量进行转换
        ready.x = rotation.z;   // 原始旋转的 Z 分量赋给新旋转的 X 分量
        ready.y = rotation.y;   // 原始旋转的 Y 分量赋给新旋转的 Y 分量
        ready.z = -rotation.x;  // 原始旋转的 X 分量取反后赋给新旋转的 Z 分量
        ready.w = rotation.w;   // 原始旋转的 W 分量直接赋给新旋转的 W 分量
        return ready;  // 返回翻译后的旋转四元数
    }

    /**
     * Maps the axis to (z, -y, x) instead, so unlike translateRotation a pure yaw comes out
     * turning the opposite way.
     */
    public static Quaternionf translateForRiseRotation(Quaternionf rotation) {
        Quaternionf ready = new Quaternionf();
        ready.x = rotation.z;
        ready.y = -rotation.y;
        ready.z = rotation.x;
        ready.w = rotation.w;
        return ready;
    }

    // 旋转点的方法
    public static Vec3 rotatePoint(double x, double y, double z, Quaternionf rotation) {
        // Coordinates are narrowed to float before rotating, so large values lose precision.
        Vector3f point = new Vector3f((float) x, (float) y, (float) z);
        // 翻译后的旋转是新建的四元数，不会改动原四元数
        Quaternionf translated = translateRotation(rotation);
        translated.transform(point);  // 对该点应用翻译后的旋转
        return new Vec3(point.x, point.y, point.z);  // 返回旋转后的点
    }

    /**
     * Only has an effect when the entity is a Player riding a ComponentEntity whose ComponentFL is
     * a SeatFL; otherwise the computed angles are dropped.
     */
    public static void rotateEntity(Entity entity, Quaternionf rotation) {
        // 获取变换后的方向
        Vec3 forward = EntityDirectionUtils.getForwardDirection(translateRotation(rotation));

        // 计算 Yaw（水平旋转角度）
        double angleRadians = Math.atan2(forward.m_7096_(), forward.m_7094_()); // 根据 x-z 平面计算 yaw
        double forwardYaw = -Math.toDegrees(angleRadians);      // 转换为度数

        // 计算 Pitch（垂直旋转角度）
        double forwardPitch = -Math.toDegrees(Math.atan2(forward.f_82480_, Math.hypot(forward.m_7096_(), forward.m_7094_())));       // 根据 y 计算 pitch，取负

        // 开始验证实体是玩家
        if(entity instanceof Player player) {
            // 实体的坐骑是部件实体
            if(player.m_20202_() instanceof ComponentEntity componentEntity) {
                // 部件实体挂着的功能是座椅
                ComponentFL componentFL = componentEntity.getComponentFL();
                if(componentFL instanceof SeatFL seatFL) {
                    seatFL.setPlayerRotate(player, forwardYaw, forwardPitch);
                }
            }
        }
    }

    // 示例用法
    public static void main(String[] args) {
        // 创建一个四元数，表示绕Y轴旋转90度
        Quaternionf rotation = new Quaternionf().rotateY((float) Math.toRadians(90));

        // 原始点坐标
        Vec3 originalPoint = new Vec3(1, 0, 0);

        // 计算旋转后的点
        Vec3 rotatedPoint = rotatePoint(originalPoint.f_82479_, originalPoint.f_82480_, originalPoint.f_82481_, rotation);

        // 打印结果
        System.out.println("旋转后的坐标: " + rotatedPoint);
    }
}
