/*
 * Builds one SimpleChannel named messages under the mod id, then hands it to nine packet classes
 * in a fixed order. id() gives out numbers from a static counter that starts at 0, so the order of
 * the register calls decides the numbering. sendToServer only forwards to CHANNEL, so register
 * must run first.
 */
package com.valritra.registry.network;

import com.valritra.ValriTra;
import com.valritra.registry.network.packet.ComponentSetupC2SPacket;
import com.valritra.registry.network.packet.ComponentSpawnC2SPacket;
import com.valritra.registry.network.packet.ComponentSpawnS2CPacket;
import com.valritra.registry.network.packet.CustomSyncableC2SPacket;
import com.valritra.registry.network.packet.CustomSyncableS2CPacket;
import com.valritra.registry.network.packet.EntityJoinC2SPacket;
import com.valritra.registry.network.packet.EntityLeaveC2SPacket;
import com.valritra.registry.network.packet.RideableSpawnS2CPacket;
import com.valritra.registry.network.packet.VehiclePackRloadEventC2SPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. Each packet class registers itself with the next id.
 */
public class ACHMessages {
    /**
     * The channel uses this one string three times: as the version it announces and in the client
     * and server checks, which use equals. A peer that announces any other string fails those
     * checks.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static SimpleChannel CHANNEL;
    /**
     * Only id() changes this counter, and nothing resets it.
     */
    private static int packetId = 0;

    /**
     * Post-increment returns the current value and then advances it: the first call gives 0, the
     * next gives 1, and so on.
     */
    public static int id() {
        return packetId++;
    }

    public static void register() {
        // CHANNEL stays null until this line runs, so calling sendToServer before register throws
        // a NullPointerException.
        CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(ValriTra.MODID, "messages"),
                () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

        // ModLoadingTest checks that the message types come out in exactly the order of these
        // calls.
        ComponentSetupC2SPacket.register(CHANNEL);
        ComponentSpawnC2SPacket.register(CHANNEL);
        ComponentSpawnS2CPacket.register(CHANNEL);
        CustomSyncableC2SPacket.register(CHANNEL);
        CustomSyncableS2CPacket.register(CHANNEL);
        EntityJoinC2SPacket.register(CHANNEL);
        EntityLeaveC2SPacket.register(CHANNEL);
        RideableSpawnS2CPacket.register(CHANNEL);
        VehiclePackRloadEventC2SPacket.register(CHANNEL);
    }

    public static <MSG> void sendToServer(MSG message) {
        CHANNEL.sendToServer(message);
    }
}
