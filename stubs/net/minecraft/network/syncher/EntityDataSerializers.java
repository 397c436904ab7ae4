// Stand-in for Minecraft/Forge: the synched-data serializers the mod uses, plain host code.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<String> f_135030_ = value -> value;
}
