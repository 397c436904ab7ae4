/*
 * Lets a client ask the server to reload vehicle pack data. The packet carries an empty
 * CompoundTag, so it is only a signal, though the encoder and decoder still write and read that
 * tag. On the server the queued work drops the request unless the sender exists and passes
 * m_20310_(2). Then it calls CustomDataBus.load() and calls reloadData on each RideableEntity
 * listed in CustomDynamicEntityPool.entityMap, so they rebuild their factories.
 */
package com.valritra.registry.network.packet;

import com.valritra.ValriTra;
import com.valritra.registry.config.CustomDataBus;
import com.valritra.registry.event.CustomDynamicEntityPool;
import com.valritra.registry.network.ACHMessages;
import com.valritra.rideable.entites.RideableEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;

public class VehiclePackRloadEventC2SPacket {

    private final CompoundTag tag;

    public VehiclePackRloadEventC2SPacket(FriendlyByteBuf buf) {
        this.tag = buf.m_130260_();
    }
    public VehiclePackRloadEventC2SPacket() {
        // Empty tag: the request has no parameters.
        this.tag = new CompoundTag();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(this.tag);
    }

    private boolean handle(Supplier<NetworkEvent.Context> supplier) {
        ValriTra.LOGGER.info("VehiclePackRloadEventC2SPacket");

        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            // Reloading the server's vehicle packs takes an operator.
            ServerPlayer player = context.getSender();
            // A null sender ends the work before anything is reloaded.
            if(player == null || !player.m_20310_(2)) return;
            // Data is loaded first so that the reloadData calls in the loop below build from the
            // newly loaded content.
            CustomDataBus.load();
            // With no list registered under RideableEntity.class, the empty default makes the loop
            // do nothing.
            List<Entity> list = CustomDynamicEntityPool.entityMap.getOrDefault(RideableEntity.class, List.of());
            for (Entity entity : list) {
                // Entries of other types in the list are skipped.
                if(entity instanceof RideableEntity rideableEntity){
                    rideableEntity.reloadData();
                }
            }
        });

        return true;
    }

    public static void register(SimpleChannel channel){
        channel.messageBuilder(VehiclePackRloadEventC2SPacket.class, ACHMessages.id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(VehiclePackRloadEventC2SPacket::new)
                .encoder(VehiclePackRloadEventC2SPacket::toBytes)
                .consumerMainThread(VehiclePackRloadEventC2SPacket::handle)
                .add();
    }
}
