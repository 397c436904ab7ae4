/*
 * Declares the same members with the same signatures as AbstractComponent, but as a separate
 * interface. A type that implements one is not thereby of the other's type, so code typed against
 * one will not accept the other.
 */
package com.valritra.rideable.model;

import com.valritra.rideable.entites.ComponentEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.phys.Vec3;

public interface AbstractComponentFL {
    public void setMass(double mass);

    public double getMass();

    public void setRevolutionSpeed(double revolutionSpeed);

    public double getRevolutionSpeed();

    public void tick();

    public void bodyTick(ComponentEntity dynamicBody);

    public void renderTick(ComponentEntity dynamicBody, PoseStack matrices, float tickDelta);

    public void setRelativePosition(Vec3 relativePosition) ;

    public Vec3 getRelativePosition() ;

    public Vec3 getPos(double x,double y ,double z) ;

    public Vec3 getPos(Vec3 position) ;

    public Vec3 getPos() ;

}
