// Stand-in for Minecraft/Forge: the base of every event, plain host code.
package net.minecraftforge.eventbus.api;

public class Event {
}
