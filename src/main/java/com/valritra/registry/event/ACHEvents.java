package com.valritra.registry.event;

import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes to the mod bus but declares no handlers.
 */
@Mod.EventBusSubscriber(modid = "archers_helicopter", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ACHEvents
{
}
