package com.valritra.utils.math.angle;

/**
 * An angle with optional bounds. setAngleNum takes degrees and setArcAngleNum takes radians.
 */
@SuppressWarnings("unused")
public interface AbstractAngle {
    boolean upperThanLimit(AbstractAngle Limit);
    boolean lowerThanLimit(AbstractAngle Limit);
    void setUpperLimit(AbstractAngle Limit);
    void setLowerLimit(AbstractAngle Limit);
    AbstractAngle getUpperLimit();
    AbstractAngle getLowerLimit();
    void setAngle(AbstractAngle angle);
    void setAngleNum(double angleNum);
    double getAngleNum();
    void setArcAngleNum(double angleNum);
    double getArcAngleNum();
    void add(AbstractAngle Angle);
}
