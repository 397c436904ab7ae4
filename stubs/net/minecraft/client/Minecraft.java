// Stand-in for Minecraft/Forge: the client: its level and player, a message queue, ticks and render frames.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Logger LOGGER = LoggerFactory.getLogger("Client");
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel level;
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final ItemRenderer itemRenderer = new ItemRenderer();
    private final Queue<Runnable> incoming = new ArrayDeque<>();
    private final User user = new User("Dev");
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    /** What the last render frame drew: each entity with its pose after its renderer ran. */
    public final List<Drawn> lastFrame = new ArrayList<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    public User m_91094_() { return user; }

    public int m_260875_() { return 20; }

    /** Queues a task (a message from the server) for the start of the next client tick. */
    public void enqueue(Runnable task) { incoming.add(task); }

    public void clearQueue() { incoming.clear(); }

    public void tick() {
        MinecraftServer.runQueue(incoming, LOGGER);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (level != null) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void createRenderers() {
        Map<EntityType<?>, EntityRenderer<?>> made = new HashMap<>();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(itemRenderer);
        EntityRenderers.PROVIDERS.forEach((type, provider) -> made.put(type, provider.m_174009_(context)));
        renderers = made;
    }

    public EntityRenderer<?> getRenderer(EntityType<?> type) { return renderers.get(type); }

    /** Draws every entity its renderer agrees to draw, seen from the player's eyes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderFrame() {
        lastFrame.clear();
        itemRenderer.startFrame();
        if (f_91074_ == null || level == null) return;
        Vec3 camera = f_91074_.getEyePosition();
        Frustum frustum = new Frustum();
        for (Entity entity : level.getEntities()) {
            EntityRenderer renderer = renderers.get(entity.getType());
            if (renderer == null || !renderer.m_5523_(entity, frustum, camera.f_82479_, camera.f_82480_, camera.f_82481_)) continue;
            PoseStack poseStack = new PoseStack();
            poseStack.m_85837_(entity.m_20185_() - camera.f_82479_, entity.m_20186_() - camera.f_82480_, entity.m_20189_() - camera.f_82481_);
            // Every entity is drawn at partial tick 1 from its current position with one fixed
            // light value, where Minecraft interpolates between ticks and looks up light where the
            // entity stands.
            renderer.m_7392_(entity, entity.getYRot(), 1.0F, poseStack, MultiBufferSource.NONE, 0xF000F0);
            lastFrame.add(new Drawn(entity, poseStack.pose()));
        }
    }

    public record Drawn(Entity entity, Matrix4f pose) {
    }
}
