// Stand-in for Minecraft/Forge: the integrated server's level; what it adds or removes is copied to the client level.
package net.minecraft.server.level;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return getEntities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        super.m_7967_(entity);
        if (!(entity instanceof Player)) server.replicateAdd(entity);
        // Always true here, even for a UUID the level already holds, which the game refuses with
        // false.
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        if (!(entity instanceof Player)) server.replicateRemove(entity);
    }
}
