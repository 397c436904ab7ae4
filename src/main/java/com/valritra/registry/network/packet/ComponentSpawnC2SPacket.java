/*
 * A client asks the server to create a component entity for a rideable, sending only the
 * rideable's UUID and a component ID. The server-side handle checks that the rideable has a
 * component FL for that ID and that none of its passengers already carries the ID. It then builds
 * the component, adds it to the level and attaches it to the rideable. Finally it sends a
 * ComponentSpawnS2CPacket with both integer entity ids to the players tracking the rideable and to
 * the rideable itself, so that clients can repeat the setup.
 */
package com.valritra.registry.network.packet;

import com.valritra.ValriTra;
import com.valritra.registry.entity.ACHEntities;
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
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ComponentSpawnC2SPacket {
    /**
     * Payload holding "ID" and "rideableUUID"; no component UUID exists yet, because the server
     * creates the component.
     */
    private final CompoundTag tag;

    public ComponentSpawnC2SPacket(FriendlyByteBuf buffer){
        tag = buffer.m_130260_();
    }
    public ComponentSpawnC2SPacket(UUID rideableUUID, String ID){
        this.tag = new CompoundTag();
        tag.m_128359_("ID", ID);
        tag.m_128362_("rideableUUID", rideableUUID);
    }
    public void toBytes(FriendlyByteBuf buffer){
        buffer.m_130079_(tag);
    }

    @SuppressWarnings("UnreachableCode")
    private boolean handle(Supplier<NetworkEvent.Context> context){
        // Read before queuing, so the lambda captures only the ID string and the UUID.
        String ID = tag.m_128461_("ID");
        UUID rideableUUID;
        rideableUUID = tag.m_128342_("rideableUUID");
        ValriTra.LOGGER.info("ComponentSpawnC2SPacket => ID: " + ID);
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if(player != null){
                ServerLevel level = player.m_284548_();
                // Example: if a passenger with ID "rotor" already exists, a second request for
                // "rotor" is ignored, so repeated requests do not stack components.
                Entity entity = level.m_8791_(rideableUUID);
                // Only an ID the rideable has a component FL for, and no passenger holds yet, is spawned.
                if(entity instanceof RideableEntity rideable && rideable.factory.getProductFunction().getFL().getcomponentFLByID(ID) != null
                        && rideable.m_20197_().stream().noneMatch(passenger -> passenger instanceof ComponentEntity c && ID.equals(c.getID()))){
                    // The FL lookup here is the same call the condition above already found
                    // non-null.
                    ComponentEntity component = new ComponentEntity(ACHEntities.RIDEABLE_COMPONENT_ENTITY_TYPE.get(), level, rideable, rideable.factory.getProductFunction().getFL().getcomponentFLByID(ID));
                    // The ID is set on the server copy too, so the passenger check above can find
                    // this component on later requests.
                    component.setID(ID);
                    component.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                    level.m_7967_(component);
                    component.m_7998_(rideable, true);
                    // Integer entity ids are sent instead of UUIDs because the client handler
                    // resolves entities by id.
                    ComponentSpawnS2CPacket packet = new ComponentSpawnS2CPacket(ID, component.m_19879_(), rideable.m_19879_());
                    // TRACKING_ENTITY_AND_SELF reaches the players tracking the rideable, plus the
                    // rideable itself if it is a player.
                    ACHMessages.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> rideable), packet);
                }
            }
        });
        return true;
    }

    public static void register(SimpleChannel network) {
        network.messageBuilder(
                ComponentSpawnC2SPacket.class,
                ACHMessages.id(),
                NetworkDirection.PLAY_TO_SERVER)
                .decoder(ComponentSpawnC2SPacket::new)
                .encoder(ComponentSpawnC2SPacket::toBytes)
                .consumerMainThread(ComponentSpawnC2SPacket::handle)
                .add();
    }
}
