/*
 * Plain data holder for a test number and a factory name.
 */
package com.valritra.registry.config;

public class VehicleConfiData {
    public int testNumber = 2333;
    public String factoryName = "";
}
