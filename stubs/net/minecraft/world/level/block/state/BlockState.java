// Stand-in for Minecraft/Forge: a block's state; full blocks collide as one unit cube, plain host code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final boolean solid;

    public BlockState(boolean solid) {
        this.solid = solid;
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }
}
