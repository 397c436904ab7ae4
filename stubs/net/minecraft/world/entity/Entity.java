// Stand-in for Minecraft/Forge: the base of every entity (position, motion, riding, removal, save), plain host code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private boolean onGround;
    private float yRot, xRot;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Does nothing here, unlike the game's tick, which runs the base entity update.
     */
    public void m_8119_() {
    }

    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel server ? server.getServer() : null; }
    public EntityType<?> getType() { return type; }
    public SynchedEntityData getEntityData() { return f_19804_; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    /**
     * The eyes sit at 0.9 of the type's height here, while the game's default is 0.85.
     */
    public Vec3 getEyePosition() { return position.m_82549_(new Vec3(0, type.getHeight() * 0.9, 0)); }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = m_142242_();
    }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_246865_(Vec3 add) { deltaMovement = deltaMovement.m_82549_(add); }

    /** Moves by the vector, each axis stopped by the solid blocks in its way (y first, as the game does). */
    public void m_6478_(MoverType mover, Vec3 movement) {
        // Blocks alone stop the move here: no step-up, entity collisions or world border as in the
        // game.
        double dy = clip(1, movement.f_82480_, bb);
        AABB box = bb.m_82386_(0, dy, 0);
        double dx = clip(0, movement.f_82479_, box);
        box = box.m_82386_(dx, 0, 0);
        double dz = clip(2, movement.f_82481_, box);
        m_6034_(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz);
        boolean stoppedVertically = dy != movement.f_82480_;
        onGround = stoppedVertically && movement.f_82480_ < 0;
        if (stoppedVertically) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
    }

    private double clip(int axis, double move, AABB box) {
        if (move == 0 || !Double.isFinite(move)) return move;
        AABB swept = box.expandTowards(axis == 0 ? move : 0, axis == 1 ? move : 0, axis == 2 ? move : 0);
        for (int x = (int) Math.floor(swept.f_82288_); x < swept.f_82291_; x++)
            for (int y = (int) Math.floor(swept.f_82289_); y < swept.f_82292_; y++)
                for (int z = (int) Math.floor(swept.f_82290_); z < swept.f_82293_; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB shape : level.m_8055_(pos).m_60812_(level, pos).m_83299_()) {
                        AABB block = shape.m_82386_(x, y, z);
                        if (!swept.m_82381_(block) || box.m_82381_(block)) continue;
                        move = move > 0 ? Math.min(move, low(block, axis) - high(box, axis))
                                : Math.max(move, high(block, axis) - low(box, axis));
                    }
                }
        return move;
    }

    private static double low(AABB b, int axis) { return axis == 0 ? b.f_82288_ : axis == 1 ? b.f_82289_ : b.f_82290_; }
    private static double high(AABB b, int axis) { return axis == 0 ? b.f_82291_ : axis == 1 ? b.f_82292_ : b.f_82293_; }

    public boolean m_20096_() { return onGround; }

    public AABB m_20191_() { return bb; }

    protected AABB m_142242_() {
        double half = type.getWidth() / 2.0;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
                position.f_82479_ + half, position.f_82480_ + type.getHeight(), position.f_82481_ + half);
    }

    public AABB m_6921_() { return m_20191_(); }

    public boolean m_6783_(double distanceSqr) {
        double size = m_20191_().getSize();
        if (Double.isNaN(size)) size = 1.0;
        // The game also scales this by the view-distance setting; here the factor stays a plain
        // 64.
        size *= 64.0;
        return distanceSqr < size * size;
    }

    public List<Entity> m_20197_() { return List.copyOf(passengers); }

    @Nullable
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }

    @Nullable
    public Entity m_20202_() { return vehicle; }

    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }

    /**
     * force is ignored here: no canRide, passenger-limit or riding-cycle check, unlike the game.
     */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void positionRider(Entity passenger) {
        // The rider goes to the vehicle's own position, with none of the riding offset the game
        // adds.
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction callback) {
        callback.m_20372_(passenger, position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public void m_6074_() {
        remove();
    }

    /** Takes the entity out of its level: its passengers get off and it leaves its vehicle. */
    public void remove() {
        if (removed) return;
        removed = true;
        for (Entity passenger : m_20197_()) passenger.stopRiding();
        stopRiding();
        level.removeEntity(this);
    }

    public boolean isRemoved() { return removed; }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean m_6087_() { return false; }
    public boolean m_6097_() { return false; }
    public boolean m_271807_() { return false; }
    public boolean canRiderInteract() { return false; }

    public void m_146922_(float yaw) { yRot = yaw; }
    public void m_146926_(float pitch) { xRot = pitch; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    /** Saves the type id, position, UUID, the entity's own data and its passengers. */
    public CompoundTag saveWithPassengers() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(type).toString());
        // Position goes into x, y and z doubles; the game writes a Pos list plus motion and
        // rotation.
        tag.m_128347_("x", position.f_82479_);
        tag.m_128347_("y", position.f_82480_);
        tag.m_128347_("z", position.f_82481_);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        tag.putList("Passengers", passengers.stream().filter(p -> !(p instanceof Player)).map(Entity::saveWithPassengers).toList());
        return tag;
    }

    /** Creates the saved entity and its passengers, riding it, and adds them all to the level. */
    public static Entity loadWithPassengers(CompoundTag tag, Level level) {
        Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id"))).create(level);
        entity.m_6034_(tag.m_128459_("x"), tag.m_128459_("y"), tag.m_128459_("z"));
        entity.setUUID(tag.m_128342_("UUID"));
        entity.m_7378_(tag);
        level.m_7967_(entity);
        for (CompoundTag passengerTag : tag.getList("Passengers")) {
            loadWithPassengers(passengerTag, level).m_7998_(entity, true);
        }
        return entity;
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
}
