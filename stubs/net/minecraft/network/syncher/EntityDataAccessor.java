// Stand-in for Minecraft/Forge: the key of one synched value of an entity class, plain host code.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
