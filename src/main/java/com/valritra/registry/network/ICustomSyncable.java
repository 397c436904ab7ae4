/*
 * Contract for entities synced through the custom packets: the server handles and may rebroadcast
 * a tag, and clients apply it.
 */
package com.valritra.registry.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public interface ICustomSyncable {
    CompoundTag serverReceiveAndSending(CompoundTag compoundTag, ServerPlayer playerSender, ValriTraPacketType packetType);
    void clientReceive(CompoundTag compoundTag, boolean isSender, ValriTraPacketType packetType);
}
