// Stand-in for Minecraft/Forge: how a synched value is copied, plain host code.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);
}
