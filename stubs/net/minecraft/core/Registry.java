// Stand-in for Minecraft/Forge: marks a registry's type in its ResourceKey, plain host code.
package net.minecraft.core;

public interface Registry<T> {
}
