/*
 * A child entity that stands for one component of a rideable and is driven by a ComponentFL.
 * Construction with both a rideable and a ComponentFL calls setUp, which creates a
 * ComponentFactory, runs its INIT and links the FL back to this body. With either one null, the
 * entity is marked isEmpty and gets no factory. Each tick forwards to the FL's tick and bodyTick.
 * Interaction, render distance, render choice, ground state and visibility boxes go through the
 * factory or FL when present and fall back to Entity defaults otherwise. A string ID lives in
 * synced entity data, is saved under "ID" and is passed to the FL when server packets are relayed.
 */
package com.valritra.rideable.entites;

import com.valritra.registry.network.ValriTraPacketType;
import com.valritra.registry.network.ICustomSyncable;
import com.valritra.rideable.factory.ValriTraEntitiesFactory;
import com.valritra.rideable.factory.ComponentFactory;
import com.valritra.rideable.factory.SafetyFactoryProvider;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

public class ComponentEntity extends Entity implements ICustomSyncable {

    /**
     * Null for an empty component; every hook that uses it checks for null first.
     */
    private ComponentFL componentFL;
    /**
     * Set by the parent RideableEntity while it positions this passenger, and applied to a
     * PoseStack by applyRotation.
     */
    Quaternionf totalRotation = new Quaternionf();


    public ValriTraEntitiesFactory<ComponentEntity, ComponentFL> factory;

    private static final EntityDataAccessor<String> ID = SynchedEntityData.m_135353_(ComponentEntity.class, EntityDataSerializers.f_135030_);

    /**
     * True only when the constructor got a null rideable or ComponentFL; setUp leaves it
     * unchanged, so a later setUp does not clear it.
     */
    public boolean isEmpty = false;

    public ComponentEntity(EntityType<?> entityType,
                           Level level,
                           RideableEntity rideable,
                           ComponentFL componentFL){
        super(entityType, level);
        if(rideable == null || componentFL == null) {
            isEmpty = true;
            return;
        }
        setUp(rideable, componentFL);
    }

    /**
     * Replaces any existing factory, runs INIT on the new one, then stores the FL and sets this
     * entity as the FL's body.
     */
    public void setUp(RideableEntity rideable, ComponentFL componentFL){
        factory = new ComponentFactory(this, rideable, componentFL);
        factory.getProductFunction().INIT();
        this.setComponentFL(componentFL);
        componentFL.setBody(this);
        System.out.println("Hi I'm a ComponentEntity");
    }

    /**
     * Runs the provider's callback only when a factory exists and returns whether it ran.
     */
    public boolean doFactory(SafetyFactoryProvider<ValriTraEntitiesFactory<ComponentEntity, ComponentFL>> factoryProvider){
        boolean b = (factory != null);
        if(b){
            factoryProvider.getFct(factory);
        }
        return b;
    }

    /**
     * Reads the synced ID, which is "empty" until set or loaded.
     */
    public String getID(){
        return this.f_19804_.m_135370_(ID);
    }
    public void setID(String id){
        this.f_19804_.m_135381_(ID, id);
    }
    public void setComponentFL(ComponentFL componentFL){
        this.componentFL = componentFL;
    }
    public ComponentFL getComponentFL(){
        return componentFL;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // An empty component ticks as a plain Entity.
        if(componentFL != null){
            componentFL.tick();
            componentFL.bodyTick(this);
        }
    }

    @Override
    public boolean m_20096_() {
        // The value from super is returned unchanged; the FL is only told about it.
        boolean b = super.m_20096_();
        if(factory != null){
            factory.getProductFunction().getFL().onGround(b);
        }
        return b;
    }

    @Override
    public boolean canRiderInteract() {
        return true;
    }

    @Override
    public boolean m_271807_() {
        return true;
    }

    @Override
    public boolean m_6097_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public @NotNull InteractionResult m_6096_(Player player, InteractionHand hand) {
        if(factory != null){
            factory.getProductFunction().interact(player, hand);
        }
        return super.m_6096_(player, hand);
    }

    @Override
    public boolean m_6783_(double distance) {
        // The factory is only told the distance; the answer still comes from super.
        if(!isEmpty && factory != null) factory.getProductFunction().renderDistance(distance);
        return super.m_6783_(distance);
    }

    public boolean shouldRender(){
        // Empty or factory-less components always report true.
        if(isEmpty || factory == null) return true;
        return factory.getProductFunction().shouldRender();
    }

    @Override
    protected AABB m_142242_() {
        // Both box hooks hand the default box to the FL and use the box it returns instead.
        if(getComponentFL() != null){
            return getComponentFL().getVisibilityBoundingAABB(super.m_142242_());
        }
        return super.m_142242_();
    }

    @Override
    public AABB m_6921_() {
        if(getComponentFL() != null){
            return getComponentFL().getVisibilityBoundingAABB(super.m_6921_());
        }
        return super.m_6921_();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ID, "empty");
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // A tag without "ID" leaves the synced value at its default "empty".
        if(compound.m_128441_("ID")){
            this.f_19804_.m_135381_(ID, compound.m_128461_("ID"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128359_("ID", this.f_19804_.m_135370_(ID));
    }

    @Override
    public CompoundTag serverReceiveAndSending(CompoundTag tagFromClient, ServerPlayer playerSender, ValriTraPacketType packetType) {
        // Without an FL there is no reply. Otherwise the FL gets the result of
        // playerSender.m_20194_(), its own vehicle, the sender twice and this entity's ID.
        if(componentFL == null) return null;
        return componentFL.serverReceiveAndSending(playerSender.m_20194_(), tagFromClient, componentFL.getVehicle(), playerSender, playerSender, packetType, getID());
    }

    @Override
    public void clientReceive(CompoundTag tagFromServer, boolean isSender, ValriTraPacketType packetType) {

    }

    public void setRotation(Quaternionf quaternionf) {
        // Stores the caller's quaternion itself, not a copy, so later changes to that object show
        // up here.
        totalRotation = quaternionf;
    }

    public Quaternionf getRotation() {
        return totalRotation;
    }

    /**
     * Multiplies the pose stack by the rotation last set by the parent vehicle.
     */
    public void applyRotation(PoseStack matrixStack) {
        matrixStack.m_252781_(totalRotation);
    }
}
