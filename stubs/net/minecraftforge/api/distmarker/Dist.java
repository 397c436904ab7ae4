// Stand-in for Minecraft/Forge: the physical sides, plain host code.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
