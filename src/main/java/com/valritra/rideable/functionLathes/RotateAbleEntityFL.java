/*
 * Holds shared transform data for an FL: a rotation applied to a pose stack, a running momentum
 * total, a pivot point and a model scale, with float getters for rendering. All these fields are
 * public, so any caller can change them directly. Nothing in this class resets the momentum
 * totals.
 */
package com.valritra.rideable.functionLathes;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/**
 *     保存实体的旋转、动量、枢轴与模型缩放数据。
 */
public class RotateAbleEntityFL extends RootFL{
    public Quaternionf totalRotation = new Quaternionf();
    //总体动量
    public double totalXMomentum = 0;
    public double totalYMomentum = 0;
    public double totalZMomentum = 0;

    public Vec3 testPos = Vec3.f_82478_;
    //以model为基准的
    public Vec3 pivotPos = Vec3.f_82478_;
    public Vec3 modelScale = new Vec3(1, 1, 1);

    public void applyRotation(PoseStack matrices){
        // Applies the stored quaternion to the stack's current pose, so it affects whatever is
        // drawn with that pose.
        matrices.m_252781_(totalRotation);
    }

    public float scaleX(){
        // Narrowed from double to float; a value such as 1.25 stays exact.
        return (float) modelScale.m_7096_();
    }

    public float scaleY(){
        return (float) modelScale.m_7098_();
    }

    public float scaleZ(){
        return (float) modelScale.m_7094_();
    }

    public float pivotX(){
        return (float) pivotPos.m_7096_();
    }
    public float pivotY(){
        return (float) pivotPos.m_7098_();
    }
    public float pivotZ(){
        return (float) pivotPos.m_7094_();
    }
    /**
     * Adds rather than replaces, so calling twice with (1, 0, 0) leaves totalXMomentum 2 higher
     * than before.
     */
    public void addMomentum(Vec3 vec3){
        this.totalXMomentum += vec3.f_82479_;
        this.totalYMomentum += vec3.f_82480_;
        this.totalZMomentum += vec3.f_82481_;
    }
}
