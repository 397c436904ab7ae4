/*
 * Declares what a propeller exposes: a blade that can be set and read, and an attack angle that
 * can be set and read.
 */
package com.valritra.rideable.functionLathes.component.propeller;

import com.valritra.utils.math.angle.AbstractAngle;

public interface AbstractPropeller  {

    public void setBlade(PropellerBlade blade);

    public PropellerBlade getBlade();

    public void setAttackAngle(AbstractAngle angle);

    public AbstractAngle getAttackAngle();

}
