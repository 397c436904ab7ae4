// Stand-in for Minecraft/Forge: an item type, plain host code.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public ItemStack m_7968_() { return new ItemStack(this); }

    @Override
    public Item asItem() { return this; }

    public static class Properties {
        public Properties m_41489_(FoodProperties food) {
            return this;
        }
    }
}
