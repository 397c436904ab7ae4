// Stand-in for Minecraft/Forge: an entity type's category, plain host code.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
