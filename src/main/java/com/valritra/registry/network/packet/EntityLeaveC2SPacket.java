/*
 * A client asks the server to remove an entity, named by its integer id, from
 * CustomDynamicEntityPool. The tag holds only entityId. On the server thread, handle resolves the
 * id in the sender's level and calls CustomDynamicEntityPool.leave when an entity is found. No
 * reply is sent.
 */
package com.valritra.registry.network.packet;

import com.valritra.registry.event.CustomDynamicEntityPool;
import com.valritra.registry.network.ACHMessages;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;

public class EntityLeaveC2SPacket {
    private final CompoundTag tag;

    public EntityLeaveC2SPacket(FriendlyByteBuf buffer){
        tag = buffer.m_130260_();
    }

    /**
     * The id is the integer entity id of the entity to remove from the pool.
     */
    public EntityLeaveC2SPacket(int entityId){
        this.tag = new CompoundTag();
        tag.m_128405_("entityId", entityId);
    }

    public void toBytes(FriendlyByteBuf buffer){
        buffer.m_130079_(tag);
    }

    @SuppressWarnings("UnreachableCode")
    private boolean handle(Supplier<NetworkEvent.Context> context){
        int entityId = tag.m_128451_("entityId");
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if(player != null){
                // leave is called only when the id resolves to an entity in the sender's level; an
                // unknown id is ignored.
                Entity entity = player.m_9236_().m_6815_(entityId);
                if(entity != null) CustomDynamicEntityPool.leave(entity);
            }
        });
        return true;
    }

    /**
     * Registered for the client-to-server direction, taking its message id from ACHMessages.id().
     */
    public static void register(SimpleChannel network) {
        network.messageBuilder(
                        EntityLeaveC2SPacket.class,
                        ACHMessages.id(),
                        NetworkDirection.PLAY_TO_SERVER)
                .decoder(EntityLeaveC2SPacket::new)
                .encoder(EntityLeaveC2SPacket::toBytes)
                .consumerMainThread(EntityLeaveC2SPacket::handle)
                .add();
    }
}
