/*
 * Carries a rideable's id and factory name from server to client so the client copy of that entity
 * can build its factory. The sender builds it from the two values, which are kept in one
 * CompoundTag under "rideableId" and "factoryName". toBytes and the buffer constructor write and
 * read that tag as the channel's encoder and decoder. On receipt, handle reads both values and
 * logs them, then queues work that finds the entity in the local player's level and passes the
 * name to RideableEntity.setUp.
 */
package com.valritra.registry.network.packet;

import com.valritra.ValriTra;
import com.valritra.registry.network.ACHMessages;
import com.valritra.rideable.entites.RideableEntity;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;

public class RideableSpawnS2CPacket {

    /**
     * Holds the whole payload; both constructors fill it and toBytes sends it as is.
     */
    private final CompoundTag tag;

    public RideableSpawnS2CPacket(FriendlyByteBuf buf) {
        this.tag = buf.m_130260_();
    }
    public RideableSpawnS2CPacket(int rideableId, String factoryName) {
        this.tag = new CompoundTag();
        this.tag.m_128405_("rideableId", rideableId);
        this.tag.m_128359_("factoryName", factoryName);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(this.tag);
    }

    private boolean handle(Supplier<NetworkEvent.Context> supplier) {
        int rideableId = tag.m_128451_("rideableId");
        String factoryName = tag.m_128461_("factoryName");

        ValriTra.LOGGER.info("RideableSpawnS2CPacket => rideableId: " + rideableId);
        ValriTra.LOGGER.info("RideableSpawnS2CPacket => factoryName: " + factoryName);

        NetworkEvent.Context context = supplier.get();

        // The entity lookup and setUp run inside the queued work rather than directly in the
        // handler body.
        context.enqueueWork(() -> {
            LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
            // Without a local player there is no client level to search, so the packet does
            // nothing.
            if(localPlayer!=null){
                ClientLevel level = localPlayer.f_108545_;
                Entity entity = level.m_6815_(rideableId);
                // An id that resolves to nothing, or to an entity that is not a RideableEntity, is
                // skipped silently.
                if(entity instanceof RideableEntity rideable){
                    rideable.setUp(factoryName);
                }
            }
        });

        // Reports the packet as handled even when the queued work later finds no matching entity.
        return true;
    }

    /**
     * Registers the packet for server-to-client delivery under the id returned by
     * ACHMessages.id(), wiring the buffer constructor, toBytes and handle together.
     */
    public static void register(SimpleChannel channel){
        channel.messageBuilder(RideableSpawnS2CPacket.class, ACHMessages.id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(RideableSpawnS2CPacket::new)
                .encoder(RideableSpawnS2CPacket::toBytes)
                .consumerMainThread(RideableSpawnS2CPacket::handle)
                .add();
    }
}
