/*
 * Empty class subscribed to this mod's MOD event bus; declares no handlers.
 */
package com.valritra.registry.event;

import com.valritra.ValriTra;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ValriTra.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ACHEvents
{
}
