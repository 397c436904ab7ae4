// Stand-in for Minecraft/Forge: a message channel between the client and the integrated server.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<MessageType<?>> types = new ArrayList<>();
    private final Map<Class<?>, Integer> sent = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() { return name; }

    public List<MessageType<?>> getMessageTypes() { return List.copyOf(types); }

    /** How many messages of a type were sent. */
    public int getSentCount(Class<?> type) { return sent.getOrDefault(type, 0); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Sends a message to the clients of the target: here, the one client. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Ignores the target and always queues on the one local client; Forge sends to each
        // connection the target picks.
        Runnable delivery = encode(message, NetworkDirection.PLAY_TO_CLIENT, null);
        Minecraft.m_91087_().enqueue(delivery);
    }

    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        server.enqueue(encode(message, NetworkDirection.PLAY_TO_SERVER, server));
    }

    @SuppressWarnings("unchecked")
    private <M> Runnable encode(M message, NetworkDirection direction, MinecraftServer server) {
        MessageType<M> type = (MessageType<M>) types.stream().filter(t -> t.type == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass().getName()));
        if (type.direction != direction) throw new IllegalStateException(type.type.getSimpleName() + " cannot go " + direction);
        sent.merge(type.type, 1, Integer::sum);
        // Decoding later reads this same buffer, so no bytes cross a connection, unlike Forge,
        // which sends them as a packet.
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        type.encoder.accept(message, buffer);
        return () -> {
            NetworkEvent.Context context = new NetworkEvent.Context(server == null ? null : server.player);
            type.consumer.accept(type.decoder.apply(buffer), () -> context);
        };
    }

    public record MessageType<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                                 Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Stored unwrapped; Forge wraps it to run on the main thread and mark the packet handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.types.stream().anyMatch(t -> t.id == id || t.type == type))
                throw new IllegalArgumentException("Message id " + id + " or " + type.getName() + " is registered twice");
            channel.types.add(new MessageType<>(type, id, direction, encoder, decoder, consumer));
        }
    }
}
