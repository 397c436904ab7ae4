/*
 * Each tick, while the component's body is inside a block, nudges the vehicle's vertical speed
 * upward. A falling vehicle gets 0.007 times its downward speed, and a rising one gets 0.0012
 * times its upward speed. Both speeds are capped at threshold. For example, a speed of -5 is
 * capped to -3 and gives +0.021, while a speed of 1 gives +0.0012.
 */
package com.valritra.rideable.functionLathes.component;

import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.utils.physics.PhysicsEngine;

import net.minecraft.world.phys.Vec3;

public class TestFL extends ComponentFL {
    /**
     * Applies in both directions as a magnitude limit.
     */
    double threshold = 3;

    public TestFL(String ID, RideableEntity vehicle, Vec3 relativePosition, double relativeBoxXLength, double relativeBoxYLength, double relativeBoxZLength) {
        super(ID, vehicle, relativePosition, relativeBoxXLength, relativeBoxYLength, relativeBoxZLength);
    }

    @Override
    public void tick() {
        super.tick();
        RideableEntity rideable = getVehicle();
        if (rideable != null && PhysicsEngine.isEntityInsideBlock(getBody())) {
            Vec3 speed = rideable.m_20184_();
            double verticalSpeed = speed.f_82480_;
            if(verticalSpeed<0){
                if(verticalSpeed<-threshold){
                    verticalSpeed = -threshold;
                }
                rideable.m_246865_(new Vec3(0, -verticalSpeed * 0.007, 0));
            }
            if(verticalSpeed>0){
                if(verticalSpeed>threshold){
                    verticalSpeed = threshold;
                }
                rideable.m_246865_(new Vec3(0, verticalSpeed * 0.0012, 0));
            }
        }
    }
}
