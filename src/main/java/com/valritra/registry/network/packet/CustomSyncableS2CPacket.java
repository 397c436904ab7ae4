/*
 * Delivers a server-produced sync tag to every client, identifying the entity by its integer id.
 * The constructor writes senderId and the type name into the given tag itself. On the client,
 * handle looks the entity up in the local player's level and, if it implements ICustomSyncable,
 * calls clientReceive with the tag, an isSender flag and the parsed type.
 */
package com.valritra.registry.network.packet;

import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.ValriTraPacketType;
import com.valritra.registry.network.ICustomSyncable;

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

public class CustomSyncableS2CPacket {
    private final CompoundTag tag;

    public CustomSyncableS2CPacket(FriendlyByteBuf buffer){
        tag = buffer.m_130260_();
    }
    /**
     * senderId is the server-side entity id that the receiving clients will look up.
     */
    public CustomSyncableS2CPacket(int senderId, CompoundTag data, ValriTraPacketType packetType){
        this.tag = data;
        tag.m_128405_("senderId", senderId);
        tag.m_128359_("packetType", packetType.name());
    }
    public void toBytes(FriendlyByteBuf buffer){
        buffer.m_130079_(tag);
    }

    @SuppressWarnings("UnreachableCode")
    private boolean handle(Supplier<NetworkEvent.Context> context){
        int senderId = tag.m_128451_("senderId");
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if(player != null){
                ClientLevel level = player.f_108545_;
                Entity entity = level.m_6815_(senderId);
                // Entities that do not implement the interface, or that are unknown to this
                // client, are skipped silently.
                if(entity instanceof ICustomSyncable syncable){
                    ValriTraPacketType packetType = ValriTraPacketType.valueOf(tag.m_128461_("packetType"));
                    // isSender compares the originId carried over from the request with senderId;
                    // for example, a request with originId 42 synced for entity 42 gives true.
                    syncable.clientReceive(tag, tag.m_128451_("originId") == senderId, packetType);
                }
            }
        });
        return true;
    }

    public static void register(SimpleChannel network) {
        network.messageBuilder(
                CustomSyncableS2CPacket.class,
                ACHMessages.id(),
                NetworkDirection.PLAY_TO_CLIENT)
                .decoder(CustomSyncableS2CPacket::new)
                .encoder(CustomSyncableS2CPacket::toBytes)
                .consumerMainThread(CustomSyncableS2CPacket::handle)
                .add();
    }
}
