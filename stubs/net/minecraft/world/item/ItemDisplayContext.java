// Stand-in for Minecraft/Forge: how an item model is shown, plain host code.
package net.minecraft.world.item;

public enum ItemDisplayContext { GROUND }
