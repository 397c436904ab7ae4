// Stand-in for Minecraft/Forge: an item type, plain host code.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public ItemStack m_7968_() { return new ItemStack(this); }

    @Override
    public Item asItem() { return this; }

    /** As the game prints an item: the path of its registry name. */
    @Override
    public String toString() { return ForgeRegistries.ITEMS.getKey(this).getPath(); }

    public static class Properties {
        public Properties m_41489_(FoodProperties food) {
            return this;
        }
    }
}
