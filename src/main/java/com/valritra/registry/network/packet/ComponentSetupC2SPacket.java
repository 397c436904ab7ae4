/*
 * A client-to-server request asking the server to bind an existing component entity to the
 * rideable it rides. The client builds it from two UUIDs and an ID string, all kept in one tag
 * that toBytes writes and the buffer constructor reads back. On the server, handle looks both
 * entities up in the sender's level and calls setUp only when every check passes. Nothing is sent
 * back to any client.
 */
package com.valritra.registry.network.packet;

import com.valritra.ValriTra;
import com.valritra.registry.network.ACHMessages;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;

public class ComponentSetupC2SPacket {
    /**
     * The whole payload, with the keys "ID", "rideableUUID" and "componentUUID"; encoding and
     * decoding only move this tag.
     */
    private final CompoundTag tag;

    public ComponentSetupC2SPacket(FriendlyByteBuf buffer){
        tag = buffer.m_130260_();
    }
    /**
     * Used on the sending side; the keys written here must match the ones handle reads.
     */
    public ComponentSetupC2SPacket(UUID rideableUUID, UUID componentUUID, String ID){
        this.tag = new CompoundTag();
        tag.m_128359_("ID", ID);
        tag.m_128362_("rideableUUID", rideableUUID);
        tag.m_128362_("componentUUID", componentUUID);
    }
    public void toBytes(FriendlyByteBuf buffer){
        buffer.m_130079_(tag);
    }

    /**
     * The values are read from the tag before the work is queued, so the queued lambda only
     * captures locals; it returns true even when the checks below reject the request.
     */
    @SuppressWarnings("UnreachableCode")
    private boolean handle(Supplier<NetworkEvent.Context> context){
        String ID = tag.m_128461_("ID");
        UUID rideableUUID, componentUUID;
        rideableUUID = tag.m_128342_("rideableUUID");
        componentUUID = tag.m_128342_("componentUUID");
        ValriTra.LOGGER.info("ComponentSetupC2SPacket => ID: " + ID);
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A null sender ends the work with no effect.
            if(player != null){
                ServerLevel level = player.m_284548_();
                // The lookup is done in the sender's own level, so a rideable in another level is
                // not found and the request is dropped.
                Entity entity = level.m_8791_(rideableUUID);
                if(entity instanceof RideableEntity rideable) {
                    entity = level.m_8791_(componentUUID);
                    // Only a component that rides this rideable is bound, and only to the FL of its own ID.
                    if (entity instanceof ComponentEntity component && component.m_20202_() == rideable && ID.equals(component.getID())
                            && rideable.factory.getProductFunction().getFL().getcomponentFLByID(ID) != null){
                        component.setUp(rideable, rideable.factory.getProductFunction().getFL().getcomponentFLByID(ID));
                    }
                }
            }
        });
        return true;
    }

    /**
     * Registered for the client-to-server direction, taking its message id from ACHMessages.id();
     * the decoder, encoder and handler must stay consistent with the tag keys.
     */
    public static void register(SimpleChannel network) {
        network.messageBuilder(
                ComponentSetupC2SPacket.class,
                ACHMessages.id(),
                NetworkDirection.PLAY_TO_SERVER)
                .decoder(ComponentSetupC2SPacket::new)
                .encoder(ComponentSetupC2SPacket::toBytes)
                .consumerMainThread(ComponentSetupC2SPacket::handle)
                .add();
    }
}
