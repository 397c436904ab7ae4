// Stand-in for Minecraft/Forge: what moves an entity, plain host code.
package net.minecraft.world.entity;

public enum MoverType { SELF }
