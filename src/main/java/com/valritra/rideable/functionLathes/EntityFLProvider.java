/*
 * Wraps an FL object together with the entity it serves and the factory that made it. It offers
 * hooks for rendering, ticking, key input, interaction and packet exchange, and these hooks do
 * nothing here. The only built-in logic is the distance gate: renderDistance sets the flag that
 * shouldRender then reports.
 */
package com.valritra.rideable.functionLathes;

import com.valritra.registry.network.ValriTraPacketType;
import com.valritra.rideable.factory.ValriTraEntitiesFactory;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/**
 * 为一类实体注入"FL" 能力。
 *
 */

public class EntityFLProvider<T, FL> {

    protected T cachedEntity;
    private ValriTraEntitiesFactory<T, FL> valritraEntitiesFactory;
    /**
     * Stays false until renderDistance is first called.
     */
    protected boolean _shouldRender = false;
    protected FL fl;

    public EntityFLProvider(FL fl) {
        this.fl = fl;
    }

    public FL getFL() {
        return this.fl;
    }

    public void INIT() {

    }

    public void setFactory(ValriTraEntitiesFactory<T, FL> factory) {
        this.valritraEntitiesFactory = factory;
    }

    public ValriTraEntitiesFactory<T, FL> getFactory() {
        return valritraEntitiesFactory;
    }

    public void setEntity(T input) {
        this.cachedEntity = input;
    }


    public boolean shouldRender() {
        return this._shouldRender;
    }

    public void renderDistance(double distance) {
        // The bound is strict: 159.9 turns rendering on and 160 turns it off. The flag keeps its
        // last value between calls.
        this._shouldRender = distance < 160;
    }

    /**
     * 默认的渲染调用
     */
    public void render(EntityRendererProvider.Context context, T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

    }

    public void tick() {

    }

    public void renderTick(PoseStack matrices, float tickDelta) {


    }

    public void keyEvent() {
    }

    public void interact(Player player, InteractionHand hand) {

    }

    /**
     * The base version returns null, unlike ComponentFL's empty tag, so a caller that relies on
     * this default must handle null.
     */
    public CompoundTag serverReceiveAndSending(CompoundTag serverOriginNbt, ServerPlayer executingPlayer, ValriTraPacketType packetType) {
        return null;
    }

    public void clientReceive(CompoundTag receivedNbt, boolean fromSelf, ValriTraPacketType packetType) {

    }

}
