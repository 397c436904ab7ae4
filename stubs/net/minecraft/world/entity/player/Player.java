// Stand-in for Minecraft/Forge: a player entity; chat lines go to standard output, plain host code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    public static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null, 0.6F, 1.8F, "minecraft:player");
    /** Every chat line shown to any player, in order. */
    public static final List<String> CHAT = new ArrayList<>();

    protected Player(Level level) {
        super(TYPE, level);
    }

    public void m_213846_(Component message) {
        CHAT.add(message.getString());
        System.out.println("[CHAT] " + message.getString());
    }

    @Override
    public Vec3 getEyePosition() {
        return m_20182_().m_82549_(new Vec3(0, 1.62, 0));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
