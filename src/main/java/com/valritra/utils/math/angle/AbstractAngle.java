/*
 * Common contract for angle values that can be set in either of two units, carry optional upper
 * and lower limit angles, and refuse assignments that fall outside those limits.
 */
package com.valritra.utils.math.angle;

@SuppressWarnings("unused")
public interface AbstractAngle {
    boolean upperThanLimit(AbstractAngle angle);
    boolean lowerThanLimit(AbstractAngle angle);
    void setUpperLimit(AbstractAngle limit);
    void setLowerLimit(AbstractAngle limit);
    AbstractAngle getUpperLimit();
    AbstractAngle getLowerLimit();
    void setAngle(AbstractAngle angle);
    void setAngleNum(double angleNum);
    double getAngleNum();
    void setArcAngleNum(double angleNum);
    double getArcAngleNum();
    void add(AbstractAngle angle);
}
