// Stand-in for Minecraft/Forge: the client setup step of loading, plain host code.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
