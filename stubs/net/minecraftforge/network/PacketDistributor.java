// Stand-in for Minecraft/Forge: who a server message goes to; in single-player every target is the one client.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("tracking entity and self");
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("all");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(name); }

    public PacketTarget noArg() { return new PacketTarget(name); }

    public record PacketTarget(String name) {
    }
}
