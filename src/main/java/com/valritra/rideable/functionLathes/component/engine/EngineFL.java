/*
 * Engine component whose tick drives all state. It first picks the per-tick revolution step from
 * the mode. It then advances a switch counter that toggles the running flag once it passes a
 * threshold. Finally it moves the revolution speed toward the maximum or toward zero, and fires
 * each of the closed, ready and maxed callbacks once per entry into its state. The mode is carried
 * from client to server in ComponentActive packets.
 */
package com.valritra.rideable.functionLathes.component.engine;

import com.valritra.registry.config.settings.EngineMode;
import com.valritra.registry.network.ValriTraPacketType;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.functionLathes.ComponentFL;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class EngineFL extends ComponentFL implements AbstractEngine {
    RideableEntity masterRideable;
    public String name = "";
    private double power = 0.0;
    private double revolutionSpeed = 0.0;
    private double maximumRevSpeed = 0.0;
    private double readyRevSpeed = 0.0;// the rev speed that can be considered as completely ready
    private double revDeltaPerTick = 0.0;// Engine revolution speed acceleration per tick.
    /**
     * Restored into revDeltaPerTick on every Simulation-mode tick, so outside calls to
     * setRevDeltaPerTick last only until the next tick.
     */
    private final double defaultRevDeltaPerTick;
    /**
     * Positive values count pending switch requests. Negative values count down a cooldown.
     */
    private int engineTimeout = 0;
    private int engineTimeoutThreshold = 0;
    private int engineTimeoutCooldown = 0;
    private boolean engineStatus = false;//true means engine is running, or turning on.
    private boolean isClosed = false;//tell you whether the revolutionSpeed is zero, used a boolean rather than directly use revolutionSpeed's value because of floating-point precision issues.
    private boolean isReady = false;//tell you whether the revolutionSpeed has reached readyRevSpeed, for the same reason as isMaxed.
    private boolean isMaxed = false;//tell you whether the revolutionSpeed has reached maximumRevSpeed. Used a boolean rather than directly use revolutionSpeed's value because of floating-point precision issues.
    private EngineMode engineMode = EngineMode.Simulation;

    EngineFL(String name, RideableEntity masterRideable, Vec3 relativePosition, double maximumRevSpeed, double readyRevSpeed, int engineTimeoutCooldown, int engineTimeoutThreshold, double revDeltaPerTick) {
        super(name, masterRideable, relativePosition);
        this.name = name;
        setMaximumRevSpeed(maximumRevSpeed);
        setReadyRevSpeed(readyRevSpeed);
        setEngineTimeoutCooldown(engineTimeoutCooldown);
        setEngineTimeoutThreshold(engineTimeoutThreshold);
        defaultRevDeltaPerTick = revDeltaPerTick;
        setRevDeltaPerTick(revDeltaPerTick);
    }

    @Override
    public CompoundTag clientSending(ValriTraPacketType packetType) {
        CompoundTag nbt = super.clientSending(packetType);
        switch (packetType) {
            // The server side reads this key back with EngineMode.valueOf, so it must hold an
            // exact constant name.
            case ComponentActive -> nbt.m_128359_("engineMode", engineMode.name());
        }
        return nbt;
    }

    @Override
    public CompoundTag serverReceiveAndSending(MinecraftServer server, CompoundTag serverOriginNbt, RideableEntity serverRideable, ServerPlayer sender, ServerPlayer executingPlayer, ValriTraPacketType packetType, String componentTypeName) {
        switch (packetType) {
            // The mode is applied before delegating to the superclass. valueOf throws
            // IllegalArgumentException on an unknown name.
            case ComponentActive -> engineMode = EngineMode.valueOf(serverOriginNbt.m_128461_("engineMode"));
        }
        return super.serverReceiveAndSending(server, serverOriginNbt, serverRideable, sender, executingPlayer, packetType, componentTypeName);
    }

    public void setMode(EngineMode engineMode) {
        this.engineMode = engineMode;
    }

    @Override
    public void setRevolutionSpeed(double revolutionSpeed) {
        // Values above zero are capped at the maximum, and values at or below zero become 0. NaN
        // matches neither branch, so the speed stays as it was.
        if (revolutionSpeed > 0) {
            this.revolutionSpeed = Math.min(revolutionSpeed, getMaximumRevSpeed());
        } else if (revolutionSpeed <= 0) {
            this.revolutionSpeed = 0;
        }
    }

    @Override
    public double getRevolutionSpeed() {
        return revolutionSpeed;
    }

    @Override
    public void setReadyRevSpeed(double readyRevSpeed) {
        this.readyRevSpeed = readyRevSpeed;
    }

    @Override
    public double getReadyRevSpeed() {
        return readyRevSpeed;
    }

    @Override
    public void setMaximumRevSpeed(double maximumRevSpeed) {
        this.maximumRevSpeed = maximumRevSpeed;
    }

    @Override
    public double getMaximumRevSpeed() {
        return maximumRevSpeed;
    }

    @Override
    public void setRevDeltaPerTick(double revDeltaPerTick) {
        this.revDeltaPerTick = revDeltaPerTick;
    }

    @Override
    public double getRevDeltaPerTick() {
        return revDeltaPerTick;
    }

    @Override
    public void setEngineTimeout(int engineTimeout) {
        this.engineTimeout = engineTimeout;
    }

    @Override
    public int getEngineTimeout() {
        return engineTimeout;
    }

    @Override
    public void setEngineTimeoutThreshold(int engineTimeoutThreshold) {
        this.engineTimeoutThreshold = engineTimeoutThreshold;
    }

    @Override
    public int getEngineTimeoutThreshold() {
        return engineTimeoutThreshold;
    }

    @Override
    public void setEngineTimeoutCooldown(int engineTimeoutCooldown) {
        this.engineTimeoutCooldown = engineTimeoutCooldown;
    }

    @Override
    public int getEngineTimeoutCooldown() {
        return engineTimeoutCooldown;
    }

    public void setPower(double powerValue) {
        power = powerValue;
    }

    public double getPower() {
        return power;
    }

    @Override
    public void tick() {
        super.tick();
        //engineMode check
        switch (engineMode) {
            case Simulation -> {
                setRevDeltaPerTick(defaultRevDeltaPerTick);
            }
            case Convenient -> {
                // A step equal to the maximum takes the speed from 0 to the maximum in a single
                // tick.
                setRevDeltaPerTick(getMaximumRevSpeed());
            }
        }

        //Engine timeout check
        int timeout = engineTimeout;
        // Switch requests are not cleared while they stay between 0 and the threshold. With
        // threshold 50, the 51st engineSwitch call makes the next tick toggle the engine and set
        // the timeout to -cooldown. Each later tick raises it by one until it reaches 0 again.
        if (timeout > getEngineTimeoutThreshold()) {
            timeout = -engineTimeoutCooldown;//after a switch the timeout counts up from -cooldown back to zero
            engineStatusChanging();
        } else if (timeout < 0) {
            timeout++;
        }
        setEngineTimeout(timeout);

        //Engine check
        double maxRevSpeed = getMaximumRevSpeed();
        double readyRevSpeed = getReadyRevSpeed();
        // The setter clamps each step, so the speed lands exactly on the maximum or on 0 instead
        // of overshooting.
        if (engineStatus && getRevolutionSpeed() < maxRevSpeed) {
            setRevolutionSpeed(getRevolutionSpeed() + revDeltaPerTick);
        } else if (!engineStatus && getRevolutionSpeed() > 0) {
            setRevolutionSpeed(getRevolutionSpeed() - revDeltaPerTick);
        }
        // isClosed starts false, so the first tick at zero speed calls onEngineClosed once. After
        // that it fires again only after the speed has risen above zero.
        if (getRevolutionSpeed() <= 0) {
            if (!isClosed) {
                onEngineClosed();
                isClosed = true;
            }
        } else {
            isClosed = false;
        }
        // Ready and maxed states also require the engine to be switched on. Stopping clears both
        // at once, even while the speed is still high.
        if (engineStatus && getRevolutionSpeed() >= readyRevSpeed) {
            if (!isReady) {
                onEngineIsReady();
                isReady = true;
            }
        } else {
            isReady = false;
        }
        // When one step covers the whole range, ready and maxed are entered on the same tick, and
        // onEngineIsReady runs before onEngineMaxed.
        if (engineStatus && getRevolutionSpeed() >= maxRevSpeed) {
            if (!isMaxed) {
                onEngineMaxed();
                isMaxed = true;
            }
        } else {
            isMaxed = false;
        }
    }

    @Override
    public void engineSwitch() {
        setEngineTimeout(getEngineTimeout() + 1);
    }

    @Override
    public void engineRunning() {
        engineStatus = true;
    }

    @Override
    public void onEngineIsReady() {
    }

    @Override
    public void onEngineMaxed() {
    }

    @Override
    public void engineStopping() {
        engineStatus = false;

    }

    @Override
    public void onEngineClosed() {
    }

    @Override
    public void setEngineStatus(boolean engineStatus) {
        this.engineStatus = engineStatus;
    }

    @Override
    public boolean getEngineStatus() {
        return engineStatus;
    }

    @Override
    public void engineStatusChanging() {
        // The only place the shown tick toggles the running flag. It is reached through the
        // timeout check.
        if (engineStatus) {
            engineStopping();
        } else {
            engineRunning();
        }
    }
}
