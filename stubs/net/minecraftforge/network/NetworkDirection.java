// Stand-in for Minecraft/Forge: which way a message goes, plain host code.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
