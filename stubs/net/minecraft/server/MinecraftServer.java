// Stand-in for Minecraft/Forge: the integrated server of single-player, holding one level and its player.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");
    private final Queue<Runnable> incoming = new ArrayDeque<>();
    public final ServerLevel level = new ServerLevel(this);
    public final ServerPlayer player = new ServerPlayer(level);

    /** Queues a task (a message from the client) for the start of the next server tick. */
    public void enqueue(Runnable task) {
        incoming.add(task);
    }

    public void tick() {
        runQueue(incoming, LOGGER);
        level.tick();
    }

    /** Runs queued tasks in order; a failing task is logged and the rest go on. */
    public static void runQueue(Queue<Runnable> queue, Logger logger) {
        for (Runnable task; (task = queue.poll()) != null; ) {
            try {
                task.run();
            } catch (Exception e) {
                logger.error("Error while handling a network task", e);
            }
        }
    }

    /** Sends the new entity to the client, which makes its own copy of it. */
    public void replicateAdd(Entity entity) {
        Minecraft.m_91087_().enqueue(() -> {
            ClientLevel clientLevel = Minecraft.m_91087_().level;
            if (entity.isRemoved() || clientLevel == null || clientLevel.m_6815_(entity.m_19879_()) != null) return;
            Entity copy = entity.getType().create(clientLevel);
            copy.setId(entity.m_19879_());
            copy.setUUID(entity.m_20148_());
            copy.m_146884_(entity.m_20182_());
            entity.getEntityData().copyTo(copy.getEntityData());
            clientLevel.m_7967_(copy);
            Entity vehicle = entity.m_20202_() == null ? null : clientLevel.m_6815_(entity.m_20202_().m_19879_());
            if (vehicle != null) copy.m_7998_(vehicle, true);
        });
    }

    public void replicateRemove(Entity entity) {
        Minecraft.m_91087_().enqueue(() -> {
            ClientLevel clientLevel = Minecraft.m_91087_().level;
            Entity copy = clientLevel == null ? null : clientLevel.m_6815_(entity.m_19879_());
            if (copy != null) copy.remove();
        });
    }
}
