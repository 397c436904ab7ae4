/*
 * Defines the state of one part of a vehicle built from several pieces: an ID, a mass, a spin
 * value, an offset from its vehicle, a box-scaling rule and a link to the ComponentEntity that
 * stands for it. Positions are found by adding relativePosition to the vehicle's position or to a
 * given point, so moving the vehicle moves every part that reads it. Each tick the part sends
 * whatever clientSending builds, and each render tick it can track its body's movement to derive a
 * velocity. setBody must be called before tick, which reads the body without a null check.
 */
package com.valritra.rideable.functionLathes;

import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.ValriTraPacketType;
import com.valritra.registry.network.packet.CustomSyncableC2SPacket;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.model.AbstractComponent;
import com.valritra.utils.rotate.EntityDirectionUtils;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class ComponentFL extends RotateAbleEntityFL implements AbstractComponent {

    /**
     * Holds only this part's own mass; RideableFL.getMass adds it to the vehicle's total.
     */
    private double mass = 0.0;
    private double revolutionSpeed = 0.0;



    @Override
    public void setMass(double mass) {
        this.mass = mass;
    }

    @Override
    public double getMass() {
        return mass;
    }

    /**
     * The base version builds an empty tag, so tick sends a packet with no data unless a subclass
     * overrides this.
     */
    public CompoundTag clientSending(ValriTraPacketType packetType){
        return new CompoundTag();

    }


    /**
     * The base answer is an empty tag, not null.
     */
    public CompoundTag serverReceiveAndSending(MinecraftServer server, CompoundTag serverOriginNbt, RideableEntity serverRideable, ServerPlayer sender, ServerPlayer executingPlayer, ValriTraPacketType packetType, String componentTypeName){
        return new CompoundTag();

    }

    @Override
    public void setRevolutionSpeed(double revolutionSpeed) {
        this.revolutionSpeed = revolutionSpeed;
    }

    @Override
    public double getRevolutionSpeed() {
        return revolutionSpeed;
    }

    public void onGround(boolean b) {

    }

    public void interact(Player player, InteractionHand hand) {

    }

    public enum Orientation{
        North, South, West, East
    }

    /**
     * While this is false, renderTick records nothing and velocity keeps its initial zero value.
     */
    protected boolean enableVelocity = false;
    private Vec3 velocity = Vec3.f_82478_;
    /**
     * Stays null until the first tracked render tick, and the velocity update is skipped while it
     * is null.
     */
    private Vec3 lastPos;
    /**
     * component 到 最顶级部件 的坐标差。<br>
     * 即 rideableEntity + childComponent.relativePosition = childComponent pos
     */
    private Vec3 relativePosition = Vec3.f_82478_;
    /**
     * 相对于碰撞箱中心
     */
    private Vec3 relativeAABB_Position = Vec3.f_82478_;
    /**
     * These are multipliers, not sizes: getVisibilityBoundingAABB multiplies the input box's
     * measures by them, so the default of 1 keeps those measures as they are.
     */
    private double relativeAABB_X_Length = 1, relativeAABB_Y_Length = 1, relativeAABB_Z_Length = 1;


    protected RideableEntity vehicle;
    protected Orientation orientation = Orientation.North;
    private ComponentEntity body;

    /**
     * RideableFL uses this key to match the part to a passenger ComponentEntity and to reject a
     * duplicate part.
     */
    public final String ID;

    /**
     * Field initializers run first, so with this constructor the box keeps its default offset and
     * multipliers of 1.
     */
    public ComponentFL(String ID, RideableEntity vehicle, Vec3 relativePosition) {
        this.ID = ID;
        this.vehicle = vehicle;
        setRelativePosition(relativePosition);
    }

    /**
     * The box offset keeps its default value, and only the three length multipliers change.
     */
    public ComponentFL(String ID, RideableEntity vehicle, Vec3 relativePosition, double relativeBoxXLength, double relativeBoxYLength, double relativeBoxZLength) {
        this.ID = ID;
        this.vehicle = vehicle;
        setRelativePosition(relativePosition);
        setRelativeAABB(relativeBoxXLength, relativeBoxYLength, relativeBoxZLength);
    }

    public ComponentFL(String ID, RideableEntity vehicle, Vec3 relativePosition, Vec3 relativeBoxPosition, double relativeBoxXLength, double relativeBoxYLength, double relativeBoxZLength) {
        this.ID = ID;
        this.vehicle = vehicle;
        setRelativePosition(relativePosition);
        setRelativeAABB(relativeBoxPosition, relativeBoxXLength, relativeBoxYLength, relativeBoxZLength);
    }

    /**
     * Leaves relativeAABB_Position untouched.
     */
    public void setRelativeAABB(double relativeAABBXLength, double relativeAABBYLength, double relativeAABBZLength) {
        this.relativeAABB_X_Length = relativeAABBXLength;
        this.relativeAABB_Y_Length = relativeAABBYLength;
        this.relativeAABB_Z_Length = relativeAABBZLength;
    }

    public void setRelativeAABB(Vec3 relativeAABBPosition, double relativeAABBXLength, double relativeAABBYLength, double relativeAABBZLength) {
        this.relativeAABB_Position = relativeAABBPosition;
        this.relativeAABB_X_Length = relativeAABBXLength;
        this.relativeAABB_Y_Length = relativeAABBYLength;
        this.relativeAABB_Z_Length = relativeAABBZLength;
    }

    public Vec3 getRelativeAABB_Position() {
        return relativeAABB_Position;
    }

    public double getRelativeAABB_X_Length() {
        return relativeAABB_X_Length;
    }

    public double getRelativeAABB_Y_Length() {
        return relativeAABB_Y_Length;
    }

    public double getRelativeAABB_Z_Length() {
        return relativeAABB_Z_Length;
    }

    /**
     * Shifts the input box's center by relativeAABB_Position and scales its three measures. For
     * example, with all multipliers at 2 and a zero offset, the center stays the same and each
     * measure doubles.
     */
    public AABB getVisibilityBoundingAABB(AABB box) {
        return AABB.m_165882_(box.m_82399_().m_82549_(relativeAABB_Position), box.m_82362_() * relativeAABB_X_Length, box.m_82376_() * relativeAABB_Y_Length, box.m_82385_() * relativeAABB_Z_Length);
    }

    public ComponentEntity getBody(){
        return this.body;
    }
    public void setBody(ComponentEntity body){
        this.body = body;
    }

    @Override
    public void tick() {
        // Runs only where the body's level flag is set, the same flag RideableFL checks before
        // every send to the server.
        if (getBody().m_9236_().f_46443_) {
            // Sends two identifiers of the body, the tag from clientSending and the
            // ComponentActive type.
            ACHMessages.sendToServer(new CustomSyncableC2SPacket(getBody().m_19879_(), getBody().m_20148_(), this.clientSending(ValriTraPacketType.ComponentActive), ValriTraPacketType.ComponentActive));
        }
    }

    @Override
    public void bodyTick(ComponentEntity dynamicBody) {

    }

    @Override
    public void renderTick(ComponentEntity dynamicBody, PoseStack matrices, float tickDelta) {
        if (enableVelocity) {
            Vec3 nowPos = dynamicBody.m_20182_();
            // The first tracked call only stores the position, so velocity stays unchanged until
            // the second call.
            if (lastPos != null) {
                velocity = EntityDirectionUtils.getDirectionVector(lastPos, nowPos);
            }
            // Stored after the comparison, so the next call measures against this frame's
            // position.
            lastPos = nowPos;
        }
    }

    /**
     * Set this component a target  relative position offset to the rideable.
     * @param pos target relative position
     */
    @Override
    public void setRelativePosition(Vec3 pos) {
        this.relativePosition = pos;
    }

    /**
     * Get this component position offset to the rideable.
     * @return The position offset.
     */
    @Override
    public Vec3 getRelativePosition() {
        return relativePosition;
    }

    /**
     * Get this component position from an input absolute position.
     * @param x input x component
     * @param y input y component
     * @param z input z component
     * @return The absolute position of the component
     */
    @Override
    public Vec3 getPos(double x, double y, double z) {
        // For example, input (10, 64, 5) with an offset of (1, 2, -1) gives (11, 66, 4).
        return new Vec3(x + relativePosition.m_7096_(), y + relativePosition.m_7098_(), z + relativePosition.m_7094_());
    }

    /**
     * Get this component position from an input absolute position.
     * @param inputPos the input pos
     * @return The absolute position of the component
     */
    @Override
    public Vec3 getPos(Vec3 inputPos) {
        return new Vec3(inputPos.f_82479_ + relativePosition.m_7096_(), inputPos.f_82480_ + relativePosition.m_7098_(), inputPos.f_82481_ + relativePosition.m_7094_());
    }

    /**
     * Get this component absolute position.
     * @return The absolute position of component
     */
    @Override
    public Vec3 getPos() {
        // Reads the vehicle field, so a vehicle must be set. After setVehicle, the same offset is
        // applied to the new vehicle's position.
        Vec3 originPos = vehicle.m_20182_();
        return new Vec3(originPos.m_7096_() + relativePosition.m_7096_(), originPos.m_7098_() + relativePosition.m_7098_(), originPos.m_7094_() + relativePosition.m_7094_());
    }

    /**
     * Get the velocity computed from the body's position changes between render ticks.
     * <br>Returns the zero vector if {@link #enableVelocity} is set to false.
     * @return The velocity of this component.
     */
    public Vec3 getVelocity() {
        return velocity;
    }

    public void setVehicle(RideableEntity vehicle) {
        this.vehicle = vehicle;
    }

    public RideableEntity getVehicle() {
        return vehicle;
    }

}
