/*
 * Mirror of Angle that stores the angle in the pi-based unit and converts for the plain-number
 * accessors. It keeps the same limit rules: setters reject values outside the optional limits
 * without error, while the constructor and add apply no check.
 */
package com.valritra.utils.math.angle;

public class ArcAngle implements AbstractAngle{
    public ArcAngle(double num){
        arcNumber=num;
    }

    @Override
    public void setUpperLimit(AbstractAngle limit) {
        upperLimit=limit;
    }

    @Override
    public void setLowerLimit(AbstractAngle limit) {
        lowerLimit=limit;
    }

    @Override
    public AbstractAngle getUpperLimit() {
        return upperLimit;
    }

    @Override
    public AbstractAngle getLowerLimit() {
        return lowerLimit;
    }

    @Override
    public boolean upperThanLimit(AbstractAngle angle) {
        if(upperLimit != null){
            // Limits are compared in the pi-based unit, so an Angle limit of 90 becomes about
            // 1.5708 here; a null limit leaves that side unbounded.
            return angle.getArcAngleNum() > upperLimit.getArcAngleNum();
        }
        return false;
    }

    @Override
    public boolean lowerThanLimit(AbstractAngle angle) {
        if(lowerLimit != null){
            return angle.getArcAngleNum() < lowerLimit.getArcAngleNum();
        }
        return false;
    }

    @Override
    public void setAngle(AbstractAngle angle) {
        if(lowerThanLimit(angle)||upperThanLimit(angle)){return;}
        arcNumber=angle.getArcAngleNum();
    }

    @Override
    public void setAngleNum(double angleNum) {
        // The candidate is built as an Angle so the limit test reads it in its own unit; for
        // example, 180 is stored as pi once it passes.
        AbstractAngle angle=new Angle(angleNum);
        if(lowerThanLimit(angle)||upperThanLimit(angle)){return;}
        arcNumber=angleNum/180*Math.PI;
    }

    @Override
    public double getAngleNum() {
        return arcNumber*180/Math.PI;
    }

    @Override
    public void setArcAngleNum(double angleNum) {
        AbstractAngle angle=new ArcAngle(angleNum);
        if(lowerThanLimit(angle)||upperThanLimit(angle)){return;}
        arcNumber=angleNum;
    }

    @Override
    public double getArcAngleNum() {
        return arcNumber;
    }

    @Override
    public void add(AbstractAngle angle) {
        arcNumber+=angle.getArcAngleNum();
    }

    private double arcNumber=0;

    private AbstractAngle upperLimit;
    private AbstractAngle lowerLimit;
}
