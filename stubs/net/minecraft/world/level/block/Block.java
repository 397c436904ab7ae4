// Stand-in for Minecraft/Forge: a block type, plain host code.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final BlockState defaultState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        this.defaultState = new BlockState(properties.hasCollision());
    }

    public BlockState defaultBlockState() { return defaultState; }

    public void setItem(Item item) { this.item = item; }

    /**
     * Null until setItem runs; the game instead looks up the block's item, giving air if there is
     * none.
     */
    @Override
    public Item asItem() { return item; }
}
