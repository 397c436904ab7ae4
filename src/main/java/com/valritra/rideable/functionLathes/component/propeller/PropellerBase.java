/*
 * Propeller component whose getForce turns its revolution speed and attack angle into a force
 * vector that only has an upward part. The attack angle is shared state: the constructor sets it,
 * setAttackAngle can replace it, and getForce reads it on each call.
 */
package com.valritra.rideable.functionLathes.component.propeller;

import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.utils.math.angle.AbstractAngle;
import com.valritra.utils.math.angle.Angle;

import net.minecraft.world.phys.Vec3;

public class PropellerBase extends ComponentFL implements AbstractPropeller{

    /**
     * Starts at zero; the constructor overwrites it with the passed angle.
     */
    AbstractAngle attackAngle = new Angle(0);
    private double bladeSquareMeter = 0.0;
    private double bladeLength = 0.0;


    public PropellerBase(String ID, RideableEntity vehicle, Vec3 relativePosition,Angle attackAngle) {
        super(ID, vehicle, relativePosition);
        this.attackAngle = attackAngle;
    }

    /**
     * Lift is speed times speed times tan(angle) over two. For example, speed 4 at an angle whose
     * tangent is 1 gives height 4 and lift 4*4/2 = 8, returned as (0, 8, 0).
     */
    public Vec3 getForce() {
        double realLift = 0.0;
        double attackAngle = getAttackAngle().getArcAngleNum();
        // Math.tan takes the angle in radians. A negative tangent makes the lift negative, and
        // zero speed gives zero lift.
        double dragLiftProportion = Math.tan(attackAngle);
        double width = getRevolutionSpeed();
        double height = width*dragLiftProportion;
        realLift += height * width / 2;
        return new Vec3( 0 ,realLift ,  0);
    }

    @Override
    public void setBlade(PropellerBlade blade) {}

    @Override
    public PropellerBlade getBlade() {
        return null;
    }

    @Override
    public void setAttackAngle(AbstractAngle attackAngle) {
        this.attackAngle = attackAngle;
    }

    @Override
    public AbstractAngle getAttackAngle() {
        return attackAngle;
    }
}
