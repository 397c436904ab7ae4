/*
 * Holds registered physics objects and advances each one per tick, alongside static helpers for
 * the Newtonian relations between force, mass, acceleration, velocity and momentum, plus a
 * block-overlap test for entities. physicsEngineTick walks the list in registration order and
 * passes the same partialTicks to every object. Each object turns that value into a time step
 * through getDeltaTime.
 */
package com.valritra.utils.physics;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PhysicsEngine {
    private final List<PhysicsObject> objList=new ArrayList<>();
    /**
     * Duplicates are not filtered, so an object registered twice is advanced twice per tick.
     */
    public void registryObj(PhysicsObject obj){
        objList.add(obj);
    }

    void physicsEngineTick(float partialTicks){
        for (PhysicsObject physicsObject : objList) {
            physicsObject.physicsObjTick(partialTicks);
        }
    }

    /**
     * Builds a vector with all three components equal, used by the helpers below to scale every
     * axis by one factor.
     */
    public static Vec3 every(double value){
        return new Vec3(value,value,value);
    }

    /**
     * A partialTicks of 1 gives a step of 0.05, and 0.5 gives 0.025.
     */
    public static float getDeltaTime(float partialTicks){return partialTicks*0.05f;}
    /**
     * 根据 F=M*a 计算加速度
     *
     * @param force 力向量(N)
     * @param mass 物体质量(kg)
     * @return 加速度向量(m/s²)
     */
    public static Vec3 getAcceleration(Vec3 force,double mass){
        // PhysicsObject only calls this when its mass is non-zero.
        return force.m_82559_(every(1/mass));
    }

    /**
     * 根据加速度反向计算力
     *
     * @param mass 物体质量 (kg)
     * @param acceleration 加速度向量
     * @return 力向量
     */
    public static Vec3 getForce(double mass,Vec3 acceleration){
        return acceleration.m_82559_(every(mass));
    }

    /**
     * 计算动量 (p = m * v)
     *
     * @param mass 质量 (kg)
     * @param velocity 速度向量
     * @return 动量向量
     */
    public static Vec3 getMomentum(double mass, Vec3 velocity) {
        return new Vec3(
                velocity.m_7096_() * mass,
                velocity.m_7098_() * mass,
                velocity.m_7094_() * mass
        );
    }

    /**
     * 根据动量反向计算速度
     *
     * @param mass 质量 (kg)
     * @param momentum 动量向量
     * @return 速度向量
     */
    public static Vec3 getSpeedFromMomentum(double mass, Vec3 momentum) {
        if (mass == 0) {
            return Vec3.f_82478_; // 避免除零错误 (返回零向量)
        }
        // Example: mass 2 and momentum (4, 0, -2) give a velocity of (2, 0, -1).
        return new Vec3(
                momentum.m_7096_() / mass,
                momentum.m_7098_() / mass,
                momentum.m_7094_() / mass
        );
    }

    public static boolean isEntityInsideBlock(Entity entity) {
        Level world = entity.m_9236_();
        AABB entityAABB = entity.m_20191_();
        // The scan range widens the entity's box by one block on each side and rounds outward, so
        // a box from x 2.3 to 3.7 scans x from 1 to 5.
        int minX = (int) Math.floor(entityAABB.f_82288_-1);
        int minY = (int) Math.floor(entityAABB.f_82289_-1);
        int minZ = (int) Math.floor(entityAABB.f_82290_-1);
        int maxX = (int) Math.ceil(entityAABB.f_82291_+1);
        int maxY = (int) Math.ceil(entityAABB.f_82292_+1);
        int maxZ = (int) Math.ceil(entityAABB.f_82293_+1);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = world.m_8055_(pos);
                    VoxelShape shape = state.m_60812_(world, pos);

                    if (!shape.m_83281_()) {
                        for (AABB blockBox : shape.m_83299_()) {
                            // Each shape box is offset by the block position before the overlap
                            // test, and the first overlap found ends the whole scan.
                            AABB translatedBlockBox = blockBox.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                            if (entityAABB.m_82381_(translatedBlockBox)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false; // No intersection found
    }
}
