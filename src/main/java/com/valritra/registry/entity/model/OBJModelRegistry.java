/*
 * Queues block-and-item pairs for this mod: factoryRegister registers a plain Block and a
 * BlockItem wrapping it under one shared name, and the three uh_1d fields call it at class load.
 * register then hands the block register and the item register to the mod event bus. Both
 * DeferredRegister fields must stay declared above those three fields, because static initializers
 * run in order and factoryRegister reads them.
 */
package com.valritra.registry.entity.model;

import com.valritra.ValriTra;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class OBJModelRegistry
{
    public static final DeferredRegister<Item> OBJModelItems = DeferredRegister.create(ForgeRegistries.ITEMS, ValriTra.MODID);
    public static final DeferredRegister<Block> OBJModelBlocks = DeferredRegister.create(ForgeRegistries.BLOCKS, ValriTra.MODID);

    public static RegistryObject<Item> factoryRegister(String name)
    {
        RegistryObject<Block> blockRegistryObject = OBJModelBlocks.register(name, () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_)));
        // The item supplier calls blockRegistryObject.get() only when it runs, so "uh_1d_body",
        // for example, names both the block and the BlockItem that wraps it.
        return OBJModelItems.register(name, () -> new BlockItem(blockRegistryObject.get(), new Item.Properties()));
    }

    public static void register(IEventBus modEventBus)
    {
        OBJModelBlocks.register(modEventBus);
        OBJModelItems.register(modEventBus);
    }

    public static RegistryObject<Item> uh_1d_body = factoryRegister("uh_1d_body");
    public static RegistryObject<Item> uh_1d_main_propeller = factoryRegister("uh_1d_main_propeller");
    public static RegistryObject<Item> uh_1d_tiny_propeller = factoryRegister("uh_1d_tiny_propeller");

}
