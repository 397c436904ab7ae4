/*
 * Carries one body's position, accumulated force, velocity, rotation and mass, and advances them
 * in physicsObjTick, which PhysicsEngine calls each tick. A tick derives acceleration from force
 * over mass and moves the position with constant-acceleration kinematics. When the body is moving,
 * the tick also eases its rotation toward its direction of travel. A tick does not clear the
 * force, so it keeps acting until setCurrentForce replaces it.
 */
package com.valritra.utils.physics;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PhysicsObject {
    private Vec3 currentPos;
    private Vec3 currentForce;
    private Vec3 currentVelocity;
    private Quaternionf currentRotate;
    private boolean disabled;
    private double mass;
    public PhysicsObject(){

        currentPos=Vec3.f_82478_;
        currentForce=Vec3.f_82478_;
        currentVelocity=Vec3.f_82478_;
        currentRotate=new Quaternionf();
        disabled=false;
        // Mass starts at zero, and physicsObjTick does nothing until setMass gives a non-zero
        // value.
        mass=0;
    }

    public Vec3 getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(Vec3 currentPos) {
        this.currentPos = currentPos;
    }

    public void addForce(Vec3 force) {
        currentForce = currentForce.m_82549_(force);
    }

    public Vec3 getCurrentForce() {
        return currentForce;
    }

    public void setCurrentForce(Vec3 currentForce) {
        this.currentForce = currentForce;
    }

    /**
     * The disabled flag is read only here: when it is set, the caller's input is returned instead
     * of the stored velocity.
     */
    public Vec3 getCurrentVelocity(Vec3 input) {
        if(disabled){
            return input;
        }
        return currentVelocity;
    }

    public void setCurrentVelocity(Vec3 currentVelocity) {
        this.currentVelocity = currentVelocity;
    }

    public Quaternionf getCurrentRotate() {
        return currentRotate;
    }

    public void setCurrentRotate(Quaternionf currentRotate) {
        this.currentRotate = currentRotate;
    }

    public double getMass() {
        return mass;
    }

    public void setMass(double mass) {
        this.mass = mass;
    }

    public Vec3 getTangentVector() {
        if (currentVelocity.m_82556_() == 0) {
            return Vec3.f_82478_; // 速度为零时没有切线方向
        }
        return currentVelocity.m_82541_();
    }
    /**
     * alpha is the slerp fraction from the current rotation toward the target, so 0 keeps the
     * current rotation and 1 gives the target; the result is a new quaternion and currentRotate
     * itself is left as is.
     */
    public Quaternionf calculateRotationToTangent(Vec3 upDirection,float alpha) {
        // 获取切线方向
        Vec3 tangent = getTangentVector();
        if (tangent.equals(Vec3.f_82478_)) {
            return new Quaternionf(currentRotate); // 保持原方向
        }

        Vector3f jomlTangent = new Vector3f(
                (float) tangent.f_82479_,
                (float) tangent.f_82480_,
                (float) tangent.f_82481_
        );
        Vector3f jomlUp = new Vector3f(
                (float) upDirection.f_82479_,
                (float) upDirection.f_82480_,
                (float) upDirection.f_82481_
        );

        // Along the up direction no look rotation exists, so the current one is kept.
        if (new Vector3f(jomlTangent).cross(jomlUp).lengthSquared() == 0) {
            return new Quaternionf(currentRotate);
        }

        // 计算朝向切线的目标旋转
        Quaternionf targetRotation = new Quaternionf()
                .lookAlong(jomlTangent, jomlUp);

        // 球面插值
        return currentRotate.slerp(targetRotation, alpha, new Quaternionf());
    }

    public void getUpdated(Vec3 pos,Vec3 velocity,Vec3 acceleration, float partialTicks){

        float deltaTime=PhysicsEngine.getDeltaTime(partialTicks);
        // 计算新位置
        Vec3 positionDelta = velocity.m_82559_(PhysicsEngine.every(deltaTime));
        // Example: partialTicks 1 gives a step of 0.05, and velocity (2, 0, 0) with acceleration
        // (0, -10, 0) moves by (0.1, -0.0125, 0) and leaves velocity (2, -0.5, 0). With zero
        // acceleration the stored velocity is not touched.
        if (!acceleration.equals(Vec3.f_82478_)) {
            Vec3 accelerationComponent = acceleration.m_82559_(PhysicsEngine.every(0.5 * deltaTime * deltaTime));
            positionDelta = positionDelta.m_82549_(accelerationComponent);

            // 更新速度
            currentVelocity = velocity.m_82549_(acceleration.m_82559_(PhysicsEngine.every(deltaTime)));
        }
        currentPos = pos.m_82549_(positionDelta);
    }

    public void physicsObjTick(float partialTicks){
        if(mass!=0){
            getUpdated(currentPos,currentVelocity,PhysicsEngine.getAcceleration(currentForce,mass), partialTicks);
            // 确保有移动才更新旋转
            if (!currentVelocity.equals(Vec3.f_82478_)) {
                Vec3 up = new Vec3(0, 1, 0); // 世界向上方向
                float rotationSpeed = 0.2F; // 平滑系数

                Quaternionf newRotation = calculateRotationToTangent(up,rotationSpeed);
                // Copying into the existing quaternion keeps any reference obtained from
                // getCurrentRotate in step; with a factor of 0.2, each tick covers a fifth of the
                // remaining turn.
                currentRotate.set(newRotation);
            }
        }
    }

    public void setDisabled(boolean disabled){
        this.disabled=disabled;
    }
    public boolean getDisabled(){
        return disabled;
    }
}
