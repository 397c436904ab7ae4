// Stand-in for Minecraft/Forge: anything that stands for an item, plain host code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
