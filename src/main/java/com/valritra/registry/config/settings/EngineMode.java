/*
 * Names two engine modes, Convenient and Simulation, with no behaviour attached.
 */
package com.valritra.registry.config.settings;

public enum EngineMode {

    Convenient,
    Simulation

}
