// Stand-in for Minecraft/Forge: the resources of a reload, plain host code.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
