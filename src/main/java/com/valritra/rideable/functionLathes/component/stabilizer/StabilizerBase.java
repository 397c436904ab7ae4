/*
 * Stabilizer component that holds three tilt angles, changes the z angle by 5 on push or pull
 * keys, and on each qualifying render tick adds rotational momentum to the vehicle it rides. The
 * render step rotates the quaternion from getRotation by the three angles. It then derives a
 * direction from the component's velocity and asks TorqueCalculator for per-axis rotation values.
 * Those values are scaled by vehicle speed and the box's face areas.
 */
package com.valritra.rideable.functionLathes.component.stabilizer;

import com.valritra.registry.keybind.KeyBinding;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.utils.math.angle.AbstractAngle;
import com.valritra.utils.math.angle.Angle;
import com.valritra.utils.physics.PhysicsEngine;
import com.valritra.utils.rotate.TorqueCalculator;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class StabilizerBase extends ComponentFL {

    /**
     * Each angle is built from 0 plus Angle(45) and Angle(-45); setUpAngles replaces all three.
     */
    AbstractAngle xAxisAngle = new Angle(0,new Angle(45),new Angle(-45));
    AbstractAngle yAxisAngle = new Angle(0,new Angle(45),new Angle(-45));
    AbstractAngle zAxisAngle = new Angle(0,new Angle(45),new Angle(-45));
    public StabilizerBase(String ID, RideableEntity vehicle, Vec3 relativePosition, double relativeAABBXLength, double relativeAABBYLength, double relativeAABBZLength) {
        super(ID,vehicle,relativePosition);
        // Both constructors set enableVelocity before the box is set up; renderTick later reads
        // getVelocity.
        enableVelocity = true;
        setRelativeAABB(relativeAABBXLength,relativeAABBYLength,relativeAABBZLength);

    }
    /**
     * Same as the first constructor, but it also passes a box position to setRelativeAABB.
     */
    public StabilizerBase(String ID, RideableEntity vehicle, Vec3 relativePosition, Vec3 relativeAABBPosition, double relativeAABBXLength, double relativeAABBYLength, double relativeAABBZLength) {
        super(ID,vehicle,relativePosition);
        enableVelocity = true;
        setRelativeAABB(relativeAABBPosition,relativeAABBXLength,relativeAABBYLength,relativeAABBZLength);

    }
    /**
     * Stores the passed references as given, so later key presses call add on those same objects.
     */
    public void setUpAngles(AbstractAngle xAxisAngle ,AbstractAngle  yAxisAngle ,AbstractAngle zAxisAngle ){
        this.xAxisAngle = xAxisAngle;
        this.yAxisAngle = yAxisAngle;
        this.zAxisAngle = zAxisAngle;
    }

    @Override
    public void keyEvent() {
        super.keyEvent();
        if (KeyBinding.CYCLIC_PUSH.m_90857_()){
            zAxisAngle.add(new Angle(-5));
        }
        if (KeyBinding.CYCLIC_PULL.m_90857_()){
            zAxisAngle.add(new Angle(5));
        }
        if (KeyBinding.CYCLIC_LEFT.m_90857_()){
        }
        if (KeyBinding.CYCLIC_RIGHT.m_90857_()){
        }
    }

    @Override
    public void renderTick(ComponentEntity dynamicBody, PoseStack matrices, float tickDelta) {
        super.renderTick(dynamicBody, matrices, tickDelta);
        // The momentum step only runs when m_9236_().f_46443_ is true for the body.
        if (dynamicBody.m_9236_().f_46443_) {
            Quaternionf rotate = dynamicBody.getRotation();
            // Applies Y, then X, then Z, so the same three angles in another order give a
            // different rotation.
            rotate.rotateYXZ((float) yAxisAngle.getArcAngleNum(),(float) xAxisAngle.getArcAngleNum(), (float) zAxisAngle.getArcAngleNum());
            // The velocity is combined with PhysicsEngine.every(-1) before it serves as the
            // direction for the torque lookup.
            Vec3  direction =  getVelocity().m_82559_(PhysicsEngine.every(-1)).m_82541_();
            // Momentum is added only when dynamicBody.m_20202_() is a RideableEntity.
            if (dynamicBody.m_20202_() instanceof RideableEntity rideable){
                // The direction is moved into the local frame of rotate, then used with this
                // component's relative position and the rideable's m_20182_() to get per-axis
                // rotation values.
                Vector3f angles = TorqueCalculator.calculateLocalRotationDirection(getRelativePosition(),rideable.m_20182_(), TorqueCalculator.fromVector3f(TorqueCalculator.CoordinateTransform.worldToLocal(direction.m_252839_(),rotate)),new Quaternionf());
                // Face areas come from the box lengths. For example, lengths 2, 1 and 3 give
                // horizontalFaceArea 1*3 = 3 and verticalFaceArea 2*3 = 6.
                double horizontalFaceArea = getRelativeAABB_Y_Length() * getRelativeAABB_Z_Length();
                double verticalFaceArea =getRelativeAABB_X_Length() * getRelativeAABB_Z_Length();
                // Three times the m_82553_() value of the rideable's m_20184_() vector; when it is
                // zero, every momentum part is zero.
                double rv = (rideable.m_20184_().m_82553_()*3);
                // angles.z drives the x part with no area factor, angles.y the y part scaled by
                // horizontal area, and angles.x the z part scaled by vertical area. For example,
                // angles.y 320000, rv 3 and area 3 give a y momentum of 9.
                rideable.factory.getProductFunction().getFL().addMomentum(new Vec3(
                        (angles.z / 480000f) *   rv  ,
                        (angles.y / 320000f) * rv* horizontalFaceArea  ,
                        (angles.x / 480000f) * rv * verticalFaceArea  ));


            }
        }

    }
}
