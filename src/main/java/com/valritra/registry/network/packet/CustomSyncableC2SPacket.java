/*
 * Carries an arbitrary data tag from a client to the server for an entity that implements
 * ICustomSyncable. The constructor writes originId, senderUUID and the packet type name into the
 * caller's own tag rather than a new one. On the server, handle finds the entity by senderUUID,
 * parses the type and passes the whole tag to serverReceiveAndSending. A non-null result is
 * wrapped in a CustomSyncableS2CPacket with the entity's id and sent to every player; a null
 * result ends the exchange.
 */
package com.valritra.registry.network.packet;

import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.ValriTraPacketType;
import com.valritra.registry.network.ICustomSyncable;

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

public class CustomSyncableC2SPacket {
    private final CompoundTag tag;

    public CustomSyncableC2SPacket(FriendlyByteBuf buffer){
        tag = buffer.m_130260_();
    }
    /**
     * Because data is stored directly, the caller's tag gains these three keys, and any caller
     * keys with the same names are overwritten.
     */
    public CustomSyncableC2SPacket(int originId, UUID senderUUID, CompoundTag data, ValriTraPacketType packetType){
        this.tag = data;
        tag.m_128405_("originId", originId);
        tag.m_128362_("senderUUID", senderUUID);
        tag.m_128359_("packetType", packetType.name());
    }

    public void toBytes(FriendlyByteBuf buffer){
        buffer.m_130079_(tag);
    }

    @SuppressWarnings("UnreachableCode")
    private boolean handle(Supplier<NetworkEvent.Context> context){
        UUID senderUUID = tag.m_128342_("senderUUID");
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if(player != null){
                ServerLevel level = player.m_284548_();
                // senderUUID names the synced entity, not the player; only entities found in the
                // sender's level are handled.
                Entity entity = level.m_8791_(senderUUID);
                if(entity instanceof ICustomSyncable syncable){
                    // valueOf throws if the name matches no constant, so both sides must use the
                    // same enum.
                    ValriTraPacketType packetType = ValriTraPacketType.valueOf(tag.m_128461_("packetType"));
                    // The S2C handler reads originId from the returned tag, so the result must
                    // keep that key for any client to see isSender as true.
                    CompoundTag serverTag = syncable.serverReceiveAndSending(tag, player, packetType);
                    if(serverTag != null){
                        CustomSyncableS2CPacket packet = new CustomSyncableS2CPacket(entity.m_19879_(), serverTag, packetType);
                        // ALL sends to every connected player, including the client that sent the
                        // request.
                        ACHMessages.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
                    }
                }
            }
        });
        return true;
    }

    public static void register(SimpleChannel network) {
        network.messageBuilder(
                CustomSyncableC2SPacket.class,
                ACHMessages.id(),
                NetworkDirection.PLAY_TO_SERVER)
                .decoder(CustomSyncableC2SPacket::new)
                .encoder(CustomSyncableC2SPacket::toBytes)
                .consumerMainThread(CustomSyncableC2SPacket::handle)
                .add();
    }
}
