/*
 * Defines a flyable rotorcraft whose provider builds its components, steps its flight physics and
 * draws its models. INIT sets masses, adds the main propeller, seat, test part, engine and two
 * stabilizers to the RideableFL, and seeds its physics object with the mass and current position.
 * Each tick copies the engine's revolution speed to the propeller, and the controlling client
 * sends the entity's position to the server, which applies it in serverReceiveAndSending. Each
 * renderTick turns fl.totalRotation by the key-driven momentum, sums lift, gravity and drag into a
 * force for rideablePhysicsObject, and writes the resulting velocity back; render then draws the
 * body and spins both rotors by revRatio.
 */
package com.valritra.rideable.factory.instance;

import com.valritra.registry.entity.model.OBJModelRegistry;
import com.valritra.registry.event.Debugging;
import com.valritra.registry.keybind.KeyBinding;
import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.ValriTraPacketType;
import com.valritra.registry.network.packet.CustomSyncableC2SPacket;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.factory.ValriTraEntitiesFactory;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.rideable.functionLathes.EntityFLProvider;
import com.valritra.rideable.functionLathes.RideableFL;
import com.valritra.rideable.functionLathes.component.SeatFL;
import com.valritra.rideable.functionLathes.component.TestFL;
import com.valritra.rideable.functionLathes.component.engine.EngineFL;
import com.valritra.rideable.functionLathes.component.engine.ModTestEngine;
import com.valritra.rideable.functionLathes.component.propeller.PropellerBase;
import com.valritra.rideable.functionLathes.component.stabilizer.StabilizerBase;
import com.valritra.utils.air.Aerodynamics;
import com.valritra.utils.math.angle.AbstractAngle;
import com.valritra.utils.math.angle.Angle;
import com.valritra.utils.math.angle.ArcAngle;
import com.valritra.utils.physics.PhysicsEngine;
import com.valritra.utils.rotate.EntityDirectionUtils;
import com.valritra.utils.rotate.RotateWith;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class UH_1D_SAR extends ValriTraEntitiesFactory<RideableEntity, RideableFL> {
    /**
     * The three stacks are resolved once, when the class is initialized, and every instance shares
     * them for drawing.
     */
    private static ItemStack bodyItemStack = new ItemStack(OBJModelRegistry.uh_1d_body.get());
    private static ItemStack mainPropellerItemStack = new ItemStack(OBJModelRegistry.uh_1d_main_propeller.get());
    private static ItemStack tinyPropellerItemStack = new ItemStack(OBJModelRegistry.uh_1d_tiny_propeller.get());

    public UH_1D_SAR(RideableEntity entity) {
        super(entity, new UH_1D_SAR.Func(new RideableFL()));
    }

    private static class Func extends EntityFLProvider<RideableEntity, RideableFL> {
        /**
         * Stays null until the first renderTick, so the path-based drag term is skipped on that
         * first call.
         */
        Vec3 lastPos;
        /**
         * Holds the velocity length times 100 from the previous renderTick, because xzDragRatio
         * reads it before it is updated.
         */
        double speed = 0.0;

        /**
         * Rotor angle in degrees, advanced and wrapped below 360 by render.
         */
        float wingRevAngle = 0;
        PropellerBase mainPropeller = new PropellerBase("mainPropeller", cachedEntity, new Vec3(0, 4.7, 0),
                new Angle(Math.toDegrees(0.01), new ArcAngle(0.28), new ArcAngle(0.01)));
        SeatFL seat = new SeatFL("seat01", cachedEntity, true, 90d, ComponentFL.Orientation.North, new Vec3(0.8, 1.035, 4.3), 1d, 1d,1d);
        TestFL testFL = new TestFL("test", cachedEntity, new Vec3(0, -20, 0), 1d, 1d,1d);
        EngineFL engine = new ModTestEngine(cachedEntity,"engine",new Vec3(0,2.7,-1.6));

        public Func(RideableFL fl) {
            super(fl);
        }

        @Override
        public void INIT() {
            super.INIT();
            fl.setMass(300);
            fl.pivotPos = new Vec3(-0.1, 1, 0.5);

            engine.setRelativeAABB(0.7,1.1,2.6);
            engine.setMass(500);

            mainPropeller.setRelativeAABB(20, 0.2, 20);
            mainPropeller.setMass(100);

            fl.addComponent(mainPropeller);
            fl.addComponent(seat);
            fl.addComponent(testFL);
            fl.addComponent(engine);
            fl.addComponent(new StabilizerBase("vertical_stabilizer",cachedEntity,new Vec3(0, 2.8, -17),0.03,2,1));
            fl.addComponent(new StabilizerBase("horizontal_stabilizer",cachedEntity,new Vec3(0, 1.8, -12),4,0.03,0.7));
            // The mass is read only after every component has been added and the engine and
            // propeller masses are set.
            fl.rideablePhysicsObject.setMass(fl.getMass());
            fl.rideablePhysicsObject.setCurrentPos(cachedEntity.m_20182_());
        }
        @Override
        public void tick() {
            super.tick();
            // revRatio depends on this copy, so the propeller lags the engine by at most one tick.
            mainPropeller.setRevolutionSpeed(engine.getRevolutionSpeed());


            // Only a client whose local player's m_20202_() is a ComponentEntity backed by this
            // very seat, and only while that seat can control, sends the packet.
            if(cachedEntity.m_9236_().f_46443_ && Minecraft.m_91087_().f_91074_.m_20202_() instanceof ComponentEntity pilotSeat
                    && pilotSeat.getComponentFL() == seat && seat.canControl){
                // the pilot's client sends its position to the server
                CompoundTag nbt = new CompoundTag();
                Vec3 pos = cachedEntity.m_20182_();
                nbt.m_128347_("x",pos.f_82479_);
                nbt.m_128347_("y",pos.f_82480_);
                nbt.m_128347_("z",pos.f_82481_);
                // Sent as the Active type, which serverReceiveAndSending answers by moving the
                // entity to x, y, z.
                ACHMessages.sendToServer(new CustomSyncableC2SPacket(cachedEntity.m_19879_(),cachedEntity.m_20148_(),nbt, ValriTraPacketType.Active));
            }
            // Moves the entity by the same vector that renderTick reads as its velocity, using
            // MoverType.SELF.
            cachedEntity.m_6478_(MoverType.SELF, cachedEntity.m_20184_());

        }

        @Override
        public void renderTick(PoseStack matrices, float tickDelta) {
            super.renderTick(matrices,tickDelta);

            // targetQua is the same Quaternionf object as fl.totalRotation, so the rotations
            // below, including the grounded ones, change fl.totalRotation directly.
            Quaternionf targetQua = fl.totalRotation;
            targetQua.rotateY((float) fl.totalYMomentum);
            targetQua.rotateX((float) fl.totalXMomentum);
            targetQua.rotateZ((float) fl.totalZMomentum);

            fl.totalRotation.slerp(targetQua,0.1f * tickDelta);

            double xzDragRatio = 0.0000002 * speed;
            // X/Z momentum decays more slowly as the rotor speeds up; at revRatio 0.5 it keeps
            // 0.499 per call, and at 0 it is cleared.
            double xzRotateRatio = 0.998 * revRatio();
            double yRotateRatio = 0.998;

            // When m_20096_() holds, horizontal motion is scaled by 0.99, roll and pitch are
            // turned back toward level, and yaw decay becomes 0.998*0.3 = 0.2994.
            if(cachedEntity.m_20096_()){
                double drag = 0.99;
                cachedEntity.m_20256_(cachedEntity.m_20184_().m_82542_(drag,1,drag));
                // A roll of 0.1 rad is 5.73 degrees; divided by 77 that gives about 0.0744 rad of
                // counter-rotation, so the tilt eases back over several calls.
                targetQua.rotateZ((float) -(Math.toDegrees(EntityDirectionUtils.getRoll(fl.totalRotation)) / 77.0));
                targetQua.rotateX((float) -(Math.toDegrees(EntityDirectionUtils.getPitch(fl.totalRotation)) / 77.0));
                yRotateRatio *= 0.3;
            }
            fl.totalYMomentum *= yRotateRatio;
            fl.totalXMomentum *= xzRotateRatio;
            fl.totalZMomentum *= xzRotateRatio;

            // Only the propeller force's y component feeds lift; it is then redirected along the
            // rotated up direction.
            double liftNum = mainPropeller.getForce().f_82480_;
            Vec3 lift = EntityDirectionUtils.getUpDirection(RotateWith.translateForRiseRotation(fl.totalRotation));
            Vec3 output = Vec3.f_82478_;
            Vec3 drag = Vec3.f_82478_;
            Vec3 gravity = new Vec3(0,230,0);

            Vec3 velocity = cachedEntity.m_20184_();
            // Scaled by 100, so a velocity length of 0.5 gives speed 50.
            speed = velocity.m_82553_()*100d;
            // Zeroes y to keep only the horizontal part.
            Vec3 direction = velocity.m_82542_(1,0,1);
            double speedXZ = direction.m_82553_()*100d;

            float angleOfAttack = Aerodynamics.getAngleOfAttack(velocity,RotateWith.translateForRiseRotation(fl.totalRotation));
            // The sign of upDown selects the drag branches below: positive uses the 100 and
            // speed*13.7 terms, zero or negative uses the 70 and revRatio-weighted terms.
            double upDown = Math.cos(angleOfAttack);

            // lift multiplier depends on horizontal speed and angle of attack
            double mul = 1;
            // These checks cascade, so the last threshold passed wins. For example, speedXZ 100
            // gives 1.34 - |upDown|, and anything at or below 30 keeps mul at 1.
            if(speedXZ > 30) mul = 1.212 - Math.abs(upDown);
            if(speedXZ > 50) mul = 1.3 - Math.abs(upDown);
            if(speedXZ > 90) mul = 1.34 - Math.abs(upDown);
            if(speedXZ > 150) mul = 1.37 - Math.abs(upDown);

            lift = lift.m_82559_(PhysicsEngine.every(liftNum * mul));
            Vec3 pos = cachedEntity.m_20182_();

            Vec3 liftMinusGravity = lift.m_82546_(gravity);

            // The drag direction follows the path from the previous position to the current one,
            // scaled by last call's speed.
            if(lastPos != null){
                Vec3 ans = EntityDirectionUtils.getDirectionVector(lastPos,pos);
                ans = ans.m_82559_(PhysicsEngine.every(xzDragRatio));
                drag = drag.m_82549_(ans);
            }
            lastPos = pos;

            output = output.m_82549_(liftMinusGravity);
            output = output.m_82549_(drag);

            Vec3 attackLift = Aerodynamics.calculateLift(velocity,fl.totalRotation);
            attackLift = attackLift.m_82559_(PhysicsEngine.every(2));
            Vec3 attackDrag = Vec3.f_82478_;
            if(upDown > 0){
                attackDrag = Aerodynamics.calculateDrag(velocity,fl.totalRotation);
                attackDrag = attackDrag.m_82559_(PhysicsEngine.every(100));
            }else{
                attackDrag = Aerodynamics.calculateDrag(velocity,fl.totalRotation);
                attackDrag = attackDrag.m_82559_(PhysicsEngine.every(70));
            }

            output = output.m_82549_(attackLift);
            output = output.m_82549_(attackDrag);

            // With upDown <= 0 the weights are negative, so subtracting them adds lift and drag.
            // For example, upDown -0.5, revRatio 1 and speed 30 add about 0.5025 times the lift.
            if(upDown > 0){
                output = output.m_82546_(drag.m_82559_(PhysicsEngine.every(speed * 13.7 * upDown)));
            }else{
                double ratio2 = 1;
                output = output.m_82546_(lift.m_82559_(PhysicsEngine.every(0.005 + speed / 30)).m_82559_(PhysicsEngine.every(ratio2 * upDown * revRatio())));
                output = output.m_82546_(drag.m_82559_(PhysicsEngine.every(7 + speed / 70)).m_82559_(PhysicsEngine.every(ratio2 * upDown * revRatio())));
            }

            fl.rideablePhysicsObject.setCurrentForce(output);
            fl.rideablePhysicsObject.setCurrentVelocity(cachedEntity.m_20184_());

            // The step passed is 30 divided by Minecraft.m_260875_(), so it shrinks as that value
            // grows.
            fl.rideablePhysicsObject.physicsObjTick(30f/ Minecraft.m_91087_().m_260875_());

            Vec3 finalVeloApp = fl.rideablePhysicsObject.getCurrentVelocity(cachedEntity.m_20184_());
            // While the physics object is disabled, the entity keeps whatever velocity it already
            // had.
            if(!fl.rideablePhysicsObject.getDisabled()) cachedEntity.m_20256_(finalVeloApp);

        }
        /**
         * Adds add to the attack angle's arc value; the collective keys pass ±0.001 on each
         * keyEvent call.
         */
        public void bladeChange(float add){
            AbstractAngle angle = mainPropeller.getAttackAngle();
            angle.setAngle(new ArcAngle(angle.getArcAngleNum() + add));
            mainPropeller.setAttackAngle(angle);
        }
        /**
         * Sets the attack angle to the fraction per of its upper limit, so per 0.5 gives half that
         * limit's angle number.
         */
        public void bladeSet(float per){
            float buf = (float) (mainPropeller.getAttackAngle().getUpperLimit().getAngleNum() * per);
            AbstractAngle angle = mainPropeller.getAttackAngle();
            angle.setAngle(new Angle(buf));
            mainPropeller.setAttackAngle(angle);
        }

        @Override
        public void keyEvent() {
            if(KeyBinding.ENGINE_BUTTON_RIGHT.m_90857_()){
                engine.engineSwitch();
            }
            // Each check that returns true nudges one momentum by 0.0002; renderTick applies these
            // as rotations and decays them.
            if(KeyBinding.CYCLIC_PUSH.m_90857_()) getFL().totalZMomentum+=0.0002;
            if(KeyBinding.CYCLIC_PULL.m_90857_()) getFL().totalZMomentum-=0.0002;
            if(KeyBinding.CYCLIC_LEFT.m_90857_()) getFL().totalXMomentum+=0.0002;
            if(KeyBinding.CYCLIC_RIGHT.m_90857_()) getFL().totalXMomentum-=0.0002;
            if(KeyBinding.RUDDER_LEFT.m_90857_()) getFL().totalYMomentum+=0.0002;
            if(KeyBinding.RUDDER_RIGHT.m_90857_()) getFL().totalYMomentum-=0.0002;
            if(KeyBinding.COLLECTIVE_UP.m_90857_()) bladeChange(0.001f);
            if(KeyBinding.COLLECTIVE_DOWN.m_90857_()) bladeChange(-0.001f);

        }
        public Vec3 getTestPos(){
            // Reads the first three entries of Debugging.testing; on the client it also shows the
            // vector to the local player.
            Vec3 dir = new Vec3(Debugging.testing[0],Debugging.testing[1],Debugging.testing[2]);
            if(cachedEntity.m_9236_().f_46443_)
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("testPos: " + dir));
            return dir;
        }
        public double revRatio(){
            // Equals 1.0 when the propeller turns at the engine's maximum; it scales rotor
            // animation, momentum decay and the negative-upDown force terms.
            return mainPropeller.getRevolutionSpeed()/engine.getMaximumRevSpeed();
        }

        @Override
        public void interact(Player player, InteractionHand hand) {
        }
        @Override
        public CompoundTag serverReceiveAndSending(CompoundTag in, ServerPlayer player, ValriTraPacketType sendType) {
            if(sendType == ValriTraPacketType.Active){
                // The server adopts the position sent by the controlling client.
                cachedEntity.m_6034_(in.m_128459_("x"),in.m_128459_("y"),in.m_128459_("z"));
            }
            return super.serverReceiveAndSending(in, player, sendType);
        }

        @Override
        public void clientReceive(CompoundTag nbt, boolean isCurrentPlayer, ValriTraPacketType type) {
            super.clientReceive(nbt,isCurrentPlayer, type);
        }

        @Override
        public void render(EntityRendererProvider.Context context,RideableEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
            // At revRatio 0.5 the rotors advance 15 degrees per render call.
            wingRevAngle+=revRatio() * 30;
            wingRevAngle %= 360;
            ItemRenderer itemRenderer = context.m_174025_();
            poseStack.m_85841_(1.8f, 1.8f, 1.8f);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90));

            // The rotation is applied before super.render, so anything drawn there shares the
            // airframe's orientation.
            fl.applyRotation(poseStack);

            super.render(context,entity, yaw, partialTick, poseStack, multiBufferSource, packedLight);

            // Each translate and rotate from here on is undone in reverse order, so the pose ends
            // where super.render left it.
            poseStack.m_252880_(fl.pivotX(),fl.pivotY(),fl.pivotZ());
            itemRenderer.m_269128_(bodyItemStack,ItemDisplayContext.GROUND,packedLight, OverlayTexture.f_118083_,poseStack,multiBufferSource,entity.m_9236_(),0);

            // Moves to the main rotor hub and spins about the same axis used at the start.
            poseStack.m_85837_(-0.16,1.73,-0.5);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(wingRevAngle));

            // Offsets the model by half a unit so it turns about its centre, then reverses the
            // offset before undoing the spin.
            poseStack.m_85837_(0.5,0,0.5);
            itemRenderer.m_269128_(mainPropellerItemStack,ItemDisplayContext.GROUND,packedLight, OverlayTexture.f_118083_,poseStack,multiBufferSource,entity.m_9236_(),0);

            poseStack.m_85837_(-0.5,0,-0.5);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-wingRevAngle));

            poseStack.m_85837_(0.16,-1.73,0.5);

            // Moves to the tail rotor hub and spins about Axis.f_252403_, with the same centring
            // offset and undo pattern.
            poseStack.m_85837_(8.865,2.554,-0.01);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(wingRevAngle));

            poseStack.m_85837_(0.5,0.5,0);

            itemRenderer.m_269128_(tinyPropellerItemStack,ItemDisplayContext.GROUND,packedLight, OverlayTexture.f_118083_,poseStack,multiBufferSource,entity.m_9236_(),0);

            poseStack.m_85837_(-0.5,-0.5,0);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-wingRevAngle));

            poseStack.m_85837_(-8.865,-2.554,0.01);
            poseStack.m_252880_(-fl.pivotX(),-fl.pivotY(),-fl.pivotZ());
        }
    }
}
