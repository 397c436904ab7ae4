/*
 * Keeps the vehicle data loaded from test.json in a static field, which load replaces.
 */
package com.valritra.registry.config;

public class CustomDataBus {
    public static VehicleConfiData vehicleConfiData = new VehicleConfiData();

    public static void load() {
        vehicleConfiData = (VehicleConfiData) Config.loadConfig("test.json", vehicleConfiData);
    }
}
