/*
 * The server's answer to a component spawn request, applied on each client that receives it. It
 * carries the component ID and the integer ids of the new component and of its rideable. The
 * client handle finds both entities in the local player's level and repeats the server-side setup:
 * it sets the ID, binds the component to the rideable's FL, copies the rideable's position into it
 * and attaches it as a passenger. If either id does not resolve to the expected type on that
 * client, the packet has no effect and is not retried.
 */
package com.valritra.registry.network.packet;

import com.valritra.ValriTra;
import com.valritra.registry.network.ACHMessages;
import com.valritra.rideable.entites.ComponentEntity;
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

public class ComponentSpawnS2CPacket {
    private final CompoundTag tag;

    public ComponentSpawnS2CPacket(FriendlyByteBuf buffer){
        tag = buffer.m_130260_();
    }
    /**
     * The ids are session-local integer entity ids, taken by the sender from the server-side
     * entities.
     */
    public ComponentSpawnS2CPacket(String ID, int componentId, int rideableId){
        this.tag = new CompoundTag();
        tag.m_128359_("ID", ID);
        tag.m_128405_("componentId", componentId);
        tag.m_128405_("rideableId", rideableId);
    }
    public void toBytes(FriendlyByteBuf buffer){
        buffer.m_130079_(tag);
    }

    @SuppressWarnings("UnreachableCode")
    private boolean handle(Supplier<NetworkEvent.Context> context){
        String ID = tag.m_128461_("ID");
        int componentId, rideableId;
        componentId = tag.m_128451_("componentId");
        rideableId = tag.m_128451_("rideableId");
        ValriTra.LOGGER.info("ComponentSpawnS2CPacket => ID: " + ID);
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // The level comes from the local player, not from the network context; with no local
            // player the packet is dropped.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if(player != null){
                ClientLevel level = player.f_108545_;
                Entity entity = level.m_6815_(rideableId);
                if(entity instanceof RideableEntity rideable){
                    // The component is looked up only after the rideable is confirmed, and the
                    // same local variable is reused for it.
                    entity = level.m_6815_(componentId);
                    if(entity instanceof ComponentEntity component){
                        component.setID(ID);
                        component.setUp(rideable, rideable.factory.getProductFunction().getFL().getcomponentFLByID(ID));
                        // The position is copied from the rideable before the component is
                        // attached to it.
                        component.m_6034_(rideable.m_20185_(), rideable.m_20186_(), rideable.m_20189_());
                        component.m_7998_(rideable, true);
                    }
                }
            }
        });
        return true;
    }

    public static void register(SimpleChannel network) {
        network.messageBuilder(
                ComponentSpawnS2CPacket.class,
                ACHMessages.id(),
                NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ComponentSpawnS2CPacket::new)
                .encoder(ComponentSpawnS2CPacket::toBytes)
                .consumerMainThread(ComponentSpawnS2CPacket::handle)
                .add();
    }
}
