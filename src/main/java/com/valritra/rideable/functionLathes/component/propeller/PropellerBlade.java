/*
 * Mutable holder for a blade's length and area, both set at construction and changeable later.
 */
package com.valritra.rideable.functionLathes.component.propeller;

public class PropellerBlade  {
    double bladeLength ;
    double bladeSquareMeter;

    /**
     * Stores both values as given, with no range check, so zero or negative sizes are kept.
     */
    public PropellerBlade(double bladeLength , double bladeSquareMeter) {
        this.bladeLength = bladeLength ;
        this.bladeSquareMeter = bladeSquareMeter;
    }

    public double getBladeLength() {
        return bladeLength;
    }

    public void setBladeLength(double bladeLength) {
        this.bladeLength = bladeLength;
    }

    public double getBladeSquareMeter() {
        return bladeSquareMeter;
    }

    public void setBladeSquareMeter(double bladeSquareMeter) {
        this.bladeSquareMeter = bladeSquareMeter;
    }
}
