// Stand-in for Minecraft/Forge: a flat world (stone below y = 64, air above) and its entities, plain host code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements BlockGetter {
    public static final int GROUND_LEVEL = 64;

    public final boolean f_46443_;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }

    @Nullable
    public Entity m_6815_(int id) { return entities.get(id); }

    public List<Entity> getEntities() { return new ArrayList<>(entities.values()); }

    public boolean m_7967_(Entity entity) {
        // The join event's outcome is ignored, so the entity is always added; in Forge, cancelling
        // this event keeps the entity out of the level.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Called by the entity's own removal. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.m_19879_()) != null)
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return (pos.m_123342_() < GROUND_LEVEL ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /** Ticks every entity that rides nothing, then its passengers in turn. */
    public void tick() {
        for (Entity entity : getEntities()) {
            if (entity.isRemoved() || entity.m_20202_() != null) continue;
            entity.m_8119_();
            tickPassengers(entity);
        }
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : vehicle.m_20197_()) {
            if (passenger.isRemoved() || passenger.m_20202_() != vehicle) continue;
            passenger.m_20256_(Vec3.f_82478_);
            passenger.m_8119_();
            if (passenger.m_20202_() == vehicle) vehicle.positionRider(passenger);
            tickPassengers(passenger);
        }
    }
}
