// Stand-in for Minecraft/Forge: the hand used, plain host code.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
