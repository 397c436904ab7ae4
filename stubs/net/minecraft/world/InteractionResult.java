// Stand-in for Minecraft/Forge: the outcome of a use or interaction, plain host code.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
