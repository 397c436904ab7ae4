// Stand-in for Minecraft/Forge: the common setup step of loading, plain host code.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
