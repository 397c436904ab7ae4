/*
 * A rideable vehicle entity whose behaviour comes from a factory chosen by a synced factory name.
 * The factory is either passed to the constructor or built by setUp. On the first tick, setUp()
 * looks up the stored name in ACHFactories. setUp(String), used by the spawn packet, also writes
 * the name, which syncs and saves under "factoryName". Once a factory exists, the first tick of
 * each setup cycle asks the FL to mount its component passengers, and every tick then runs the
 * product function. Passenger positioning places each ComponentEntity at its FL's offset rotated
 * by the FL's totalRotation. Interaction, render hooks and packet traffic go to the product
 * function when a factory is present.
 */
package com.valritra.rideable.entites;

import com.valritra.registry.factories.ACHFactories;
import com.valritra.registry.network.ValriTraPacketType;
import com.valritra.registry.network.ICustomSyncable;
import com.valritra.rideable.factory.ValriTraEntitiesFactory;
import com.valritra.rideable.factory.SafetyFactoryProvider;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.rideable.functionLathes.RideableFL;
import com.valritra.rideable.functionLathes.component.SeatFL;
import com.valritra.utils.rotate.RotateWith;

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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

public class RideableEntity extends Entity implements ICustomSyncable {

    /**
     * Null until it is supplied or a setUp resolves it. doFactory guards most uses, but
     * setUp(String) and passenger positioning read it directly, so they need a factory to exist.
     */
    public ValriTraEntitiesFactory<RideableEntity, RideableFL> factory;

    /**
     * Cleared by reloadData so the next tick asks the FL to mount components again.
     */
    private boolean renderInitiated = false;
    /**
     * While false, each tick calls setUp() before anything else.
     */
    private boolean haveSetup = false;

    private static final EntityDataAccessor<String> FACTORY_NAME = SynchedEntityData.m_135353_(RideableEntity.class, EntityDataSerializers.f_135030_);

    public RideableEntity(EntityType<?> entityType, Level level, ValriTraEntitiesFactory<RideableEntity, RideableFL> factory) {
        super(entityType, level);

        this.factory = factory;
        // INIT runs at once only when a non-null factory is given.
        doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>>() {
            @Override
            public void getFct(ValriTraEntitiesFactory<RideableEntity, RideableFL> factory) {
                factory.getProductFunction().INIT();
            }
        });
    }

    /**
     * Leaves the factory null; the first tick builds it from the synced name.
     */
    public RideableEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * An empty name builds nothing and keeps any current factory. A name ACHFactories does not
     * resolve leaves factory null. Either way haveSetup becomes true, so the tick does not retry.
     */
    public void setUp(){
        String name = this.f_19804_.m_135370_(FACTORY_NAME);
        if(!name.isEmpty()){
            factory = (ValriTraEntitiesFactory<RideableEntity, RideableFL>) ACHFactories.getFactoryFromMap(name, this);
            if(factory != null){
                factory.getProductFunction().INIT();
            }
        }
        haveSetup = true;
    }

    /**
     * Uses the looked-up factory without a null check, so the name must resolve. Also writes the
     * name into synced data, which is what m_7380_ saves.
     */
    public void setUp(String factoryName){
        factory = (ValriTraEntitiesFactory<RideableEntity, RideableFL>) ACHFactories.getFactoryFromMap(factoryName, this);
        factory.getProductFunction().INIT();
        this.f_19804_.m_135381_(FACTORY_NAME, factoryName);
        haveSetup = true;
    }

    public boolean doFactory(SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>> factoryProvider){
        boolean b = (factory != null);
        if(b){
            factoryProvider.getFct(factory);
        }
        return b;
    }

    @Override
    public boolean m_6783_(double distance) {
        doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>>() {
            @Override
            public void getFct(ValriTraEntitiesFactory<RideableEntity, RideableFL> factory) {
                factory.getProductFunction().renderDistance(distance);
            }
        });
        return super.m_6783_(distance);
    }

    public boolean shouldRender(){
        // Calls shouldRender once inside doFactory, where the result is discarded, and again for
        // the result. Without a factory it returns false.
        return doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>>() {
            @Override
            public void getFct(ValriTraEntitiesFactory<RideableEntity, RideableFL> factory) {
                factory.getProductFunction().shouldRender();
            }
        }) && factory.getProductFunction().shouldRender();
    }

    /**
     * Rebuilds the factory from the factory name, as a loaded helicopter does, and re-binds the
     * component passengers on the next tick.
     */
    public void reloadData(){
        setUp();
        renderInitiated = false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Lazy setup covers entities created by the two-argument constructor or loaded from a
        // save.
        if(!haveSetup) setUp();

        doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>>() {
            @Override
            public void getFct(ValriTraEntitiesFactory<RideableEntity, RideableFL> factory) {
                // Mounting is requested once per setup cycle; the flag is set right after, so
                // later ticks only call tick.
                if(!renderInitiated){
                    factory.getProductFunction().getFL().requestMountComponents(RideableEntity.this);
                }
                renderInitiated = true;
                factory.getProductFunction().tick();
            }
        });
    }

    @Override
    public void m_6074_() {

        // The collection from m_20197_() is copied into a list first, so m_6074_ calls on its
        // entities during the loop don't change what is iterated.
        for(Entity entity : this.m_20197_().stream().toList()) {
            entity.m_6074_();
        }

        super.m_6074_();
    }

    @Override
    protected void m_19956_(Entity passenger, MoveFunction callback) {
        // Stays false for non-component passengers and for components without an FL, which then
        // get super's default placement.
        boolean hasSet = false;

        if(passenger instanceof ComponentEntity componentEntity){
            // Needs a factory. The quaternion is the FL's own object, and the component receives
            // the translated rotation of it.
            Quaternionf totalRotation = factory.getProductFunction().getFL().totalRotation;

            componentEntity.setRotation(RotateWith.translateRotation(totalRotation));

            ComponentFL componentFL = componentEntity.getComponentFL();
            if(componentFL != null){
                componentFL.setVehicle(this);
                Entity everyPassenger = componentEntity.m_146895_();
                if(everyPassenger != null){
                    RotateWith.rotateEntity(everyPassenger , totalRotation);
                }

                Vec3 pos = componentFL.getRelativePosition();
                // The eyeH offset is added to y before rotating and taken off after, so a seat
                // turns about a point 1.62 above its position. With no rotation, y 0.5 plus pivot
                // 0 plus 1.62 gives 2.12, which comes out unchanged and minus 1.62 is 0.5 again.
                double eyeH = componentFL instanceof SeatFL ? 1.62f : 0;
                Vec3 resultRelativePos = RotateWith.rotatePoint(
                        pos.f_82479_ + componentFL.pivotX(),
                        pos.f_82480_ + componentFL.pivotY() + eyeH,
                        pos.f_82481_ + componentFL.pivotZ(),
                        totalRotation
                );

                resultRelativePos = new Vec3(
                        resultRelativePos.f_82479_,
                        resultRelativePos.f_82480_ - eyeH,
                        resultRelativePos.f_82481_
                );

                // The final position is the vector from m_20182_() plus the rotated offset.
                callback.m_20372_(componentEntity,
                        m_20182_().f_82479_ + resultRelativePos.f_82479_,
                        m_20182_().f_82480_ + resultRelativePos.f_82480_,
                        m_20182_().f_82481_ + resultRelativePos.f_82481_
                );
                hasSet = true;
            }
        }

        if(!hasSet) super.m_19956_(passenger, callback);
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
        doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>>() {
            @Override
            public void getFct(ValriTraEntitiesFactory<RideableEntity, RideableFL> factory) {
                factory.getProductFunction().interact(player, hand);
            }
        });
        return super.m_6096_(player, hand);
    }


    @Override
    protected void m_8097_() {
        // The empty default makes setUp() skip building until a real name is set or loaded.
        this.f_19804_.m_135372_(FACTORY_NAME, "");
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // A tag without "factoryName" keeps the empty default.
        if(compound.m_128441_("factoryName")){
            this.f_19804_.m_135381_(FACTORY_NAME, compound.m_128461_("factoryName"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128359_("factoryName", this.f_19804_.m_135370_(FACTORY_NAME));
    }

    @Override
    public CompoundTag serverReceiveAndSending(CompoundTag tagFromClient, ServerPlayer playerSender, ValriTraPacketType packetType) {
        // Without a factory the server sends no reply.
        if(factory != null){
            return factory.getProductFunction().serverReceiveAndSending(tagFromClient, playerSender, packetType);
        }
        return null;
    }

    @Override
    public void clientReceive(CompoundTag tagFromServer, boolean isSender, ValriTraPacketType packetType) {
        if(factory != null){
            factory.getProductFunction().clientReceive(tagFromServer, isSender, packetType);
        }
    }
}
