/*
 * Test engine with fixed parameters. It logs transitions to standard output and sends a chat
 * message to the player from Minecraft.m_91087_().f_91074_ when the engine maxes out or shuts
 * down. Its rev step equals its maximum, so in Simulation mode one running tick takes the speed
 * from 0 to 60. That single tick triggers both onEngineIsReady (ready at 55) and onEngineMaxed.
 */
package com.valritra.rideable.functionLathes.component.engine;

import com.valritra.rideable.entites.RideableEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ModTestEngine extends EngineFL {
    public ModTestEngine(RideableEntity masterRideable, String name, Vec3 relativePosition) {
        // In order: maximum 60, ready 55, cooldown 200 ticks, switch threshold 50, step 60 per
        // tick.
        super(name, masterRideable, relativePosition, 60, 55, 200, 50, 60.0);

    }

    void testClientPrint(String detail) {
        // The hash code tells apart engines that share a name. No separators are inserted between
        // the parts.
        System.out.println(name + hashCode() + detail);
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public void engineRunning() {
        super.engineRunning();
    }

    @Override
    public void engineStopping() {
        super.engineStopping();
        testClientPrint("stopping");
    }


    @Override
    public void engineSwitch() {
        super.engineSwitch();
    }

    @Override
    public void onEngineIsReady() {
        testClientPrint("lowest at:" + getRevolutionSpeed());
    }

    @Override
    public void onEngineMaxed() {
        testClientPrint("ok at:" + getRevolutionSpeed());
        // If that field is null, no message is sent.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_213846_(Component.m_237113_("Engine successfully started."));
        }
    }

    @Override
    public void onEngineClosed() {
        super.onEngineClosed();

        testClientPrint("shutdown at:" + getRevolutionSpeed());
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_213846_(Component.m_237113_("Engine has been turned off."));
        }

    }


}
