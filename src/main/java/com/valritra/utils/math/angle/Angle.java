/*
 * Stores an angle as a plain number in the unit where 180 equals pi, and converts on the way in
 * and out for the arc-based accessors. Each setter first wraps its input as an AbstractAngle and
 * checks it against the optional limit angles. When the input falls outside, the setter silently
 * leaves the value unchanged. The constructors and add skip that check.
 */
package com.valritra.utils.math.angle;

public class Angle implements AbstractAngle {
    public Angle(double num){
        angleNumber=num;
    }

    public Angle(double num,AbstractAngle upperLimit,AbstractAngle lowerLimit){
        angleNumber=num;
        this.upperLimit=upperLimit;
        this.lowerLimit=lowerLimit;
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
            return angle.getAngleNum() > upperLimit.getAngleNum();
        }
        return false;
    }

    @Override
    public boolean lowerThanLimit(AbstractAngle angle) {
        if(lowerLimit != null){
            return angle.getAngleNum() < lowerLimit.getAngleNum();
        }
        return false;
    }

    @Override
    public void setAngle(AbstractAngle angle) {
        if(lowerThanLimit(angle)||upperThanLimit(angle)){return;}
        angleNumber=angle.getAngleNum();
    }

    @Override
    public void setAngleNum(double angleNum) {
        AbstractAngle angle=new Angle(angleNum);
        // With an upper limit of Angle(90), setAngleNum(120) returns here and the stored value is
        // kept.
        if(lowerThanLimit(angle)||upperThanLimit(angle)){return;}
        this.angleNumber=angleNum;
    }

    @Override
    public double getAngleNum() {
        return angleNumber;
    }

    @Override
    public void setArcAngleNum(double angleNum) {
        AbstractAngle angle=new ArcAngle(angleNum);
        if(lowerThanLimit(angle)||upperThanLimit(angle)){return;}
        this.angleNumber=angleNum*180/Math.PI;
    }

    @Override
    public double getArcAngleNum() {
        return angleNumber/180*Math.PI;
    }

    @Override
    public void add(AbstractAngle angle) {
        angleNumber+=angle.getAngleNum();
    }

    private double angleNumber=0;

    private AbstractAngle upperLimit;
    private AbstractAngle lowerLimit;
}
