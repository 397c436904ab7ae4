/*
 * Holds a deferred block register under the mod id. Calling register with the mod event bus lets
 * entries added to BLOCKS be created during registration.
 */
package com.valritra.registry.block;

import com.valritra.ValriTra;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ACHBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, ValriTra.MODID);

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
