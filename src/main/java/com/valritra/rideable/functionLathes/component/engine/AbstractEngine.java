/*
 * Contract for an engine whose revolution speed moves each tick toward a maximum or toward zero.
 * It pairs a timeout counter used to debounce on/off switching with callbacks for the ready, maxed
 * and closed states.
 */
package com.valritra.rideable.functionLathes.component.engine;

public interface  AbstractEngine {
    void setRevolutionSpeed(double revolutionSpeed);

    double getRevolutionSpeed();

    void setReadyRevSpeed(double readyRevSpeed);

    double getReadyRevSpeed();

    void setMaximumRevSpeed(double maximumRevSpeed);

    double getMaximumRevSpeed();

    void setRevDeltaPerTick(double revDeltaPerTick);

    double getRevDeltaPerTick();

    void setEngineTimeout(int engineTimeout);

    int getEngineTimeout();

    void setEngineTimeoutThreshold(int engineTimeoutThreshold);

    int getEngineTimeoutThreshold();

    void setEngineTimeoutCooldown(int engineTimeoutCooldown);

    int getEngineTimeoutCooldown();

    /**
     * Counts a switch request instead of toggling at once.
     */
    void engineSwitch();

    void engineRunning();

    void onEngineIsReady();

    void onEngineMaxed();

    void engineStopping();

    void onEngineClosed();

    void setEngineStatus(boolean engineStatus);

    boolean getEngineStatus();

    void engineStatusChanging();
}
