package com.valritra;

import com.valritra.registry.block.ACHBlocks;
import com.valritra.registry.config.Config;
import com.valritra.registry.config.CustomDataBus;
import com.valritra.registry.entity.ACHEntities;
import com.valritra.registry.entity.model.OBJModelRegistry;
import com.valritra.registry.entity.render.ACHEntitiesRenderBus;
import com.valritra.registry.event.CustomDynamicEntityPool;
import com.valritra.registry.event.Debugging;
import com.valritra.registry.factories.ACHFactories;
import com.valritra.registry.item.ACHItems;
import com.valritra.registry.keybind.KeyBinding;
import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.packet.VehiclePackRloadEventC2SPacket;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.factory.ValriTraEntitiesFactory;
import com.valritra.rideable.factory.SafetyFactoryProvider;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.rideable.functionLathes.RideableFL;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Mod entry point. The constructor wires every registry onto the mod event bus; game-wide handlers
 * are attached through MinecraftForge.EVENT_BUS and the nested subscriber classes.
 */
@Mod(ValriTra.MODID)
public class ValriTra {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "archers_helicopter";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Client tick counter, raised once at the start of each client tick. It is the clock for the
     * reload throttle in onTextureStitchEvent.
     */
    private static int tickCount = 0;
    /**
     * Tick of the last reload message sent to the server. 0 means none sent yet, so the first
     * stitch event always passes the throttle.
     */
    private static int lastSendTick = 0;
    public static HashMap<String, Class<?>> EntitiesFactoryRegisterMap = new HashMap<>();

    /**
     * Vehicle data is loaded before anything else, so vehicleConfiData already holds the loaded
     * file's data when the later registration steps run.
     */
    public ValriTra(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        CustomDataBus.load();

        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Runs directly rather than through the event bus, so it takes effect during construction.
        ACHFactories.register();

        // Register the Deferred Register to the mod event bus so blocks get registered
        ACHBlocks.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ACHItems.register(modEventBus);
        // Register OBJ
        OBJModelRegistry.register(modEventBus);
        // Register Entity
        ACHEntities.register(modEventBus);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);
        // The reload-listener registration event is posted on the mod bus.
        modEventBus.addListener(this::onPreparableReload);

        // Register the item to a creative tab
        modEventBus.addListener(ACHItems::addCreative);

        // Register our mod's ForgeConfigSpec so that Forge can create and load the config file for us
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // Some common setup code
        LOGGER.info("HELLO FROM COMMON SETUP");

        if (Config.logDirtBlock)
            LOGGER.info("DIRT BLOCK >> {}", ForgeRegistries.BLOCKS.getKey(Blocks.f_50493_));

        // Plain string concatenation with no placeholder, so the two values are joined with no
        // separator.
        LOGGER.info(Config.magicNumberIntroduction + Config.magicNumber);

        Config.items.forEach((item) -> LOGGER.info("ITEM >> {}", item.toString()));

        // Network messages are registered during common setup, which runs after this class's
        // constructor.
        ACHMessages.register();

    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Do something when the server starts
        LOGGER.info("HELLO from server starting");
    }

    /**
     * On every client resource reload, vehicle data is read again and pushed to every tracked
     * RideableEntity.
     */
    public void onPreparableReload(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new PreparableReloadListener() {
            @Override
            public CompletableFuture<Void> m_5540_(PreparationBarrier pPreparationBarrier, ResourceManager pResourceManager, ProfilerFiller pPreparationsProfiler, ProfilerFiller pReloadProfiler, Executor pBackgroundExecutor, Executor pGameExecutor) {
                // Nothing to prepare: the reload work runs on the game executor once the barrier passes.
                return pPreparationBarrier.m_6769_(null).thenRunAsync(() -> {
                CustomDataBus.load();

                // 当 reload 事件发生时，更新配置文件的数据

                List<Entity> list = CustomDynamicEntityPool.entityMap.getOrDefault(RideableEntity.class, List.of());
                // Only entries that really are RideableEntity get reloadData; anything else in the
                // list is skipped.
                for (Entity e: list) {
                    if (e instanceof RideableEntity rideableEntity){
                        rideableEntity.reloadData();
                    }
                }
                }, pGameExecutor);
            }
        });
    }

    // You can use EventBusSubscriber to automatically subscribe events on the contained class (this is subscribing to the MOD
    // Event bus for receiving Registry Events)
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            ACHEntitiesRenderBus.init(event);

            // Some client setup code
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }

        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            KeyBinding.register(event);
        }

        /**
         * This event can fire several times in a single reload, once per atlas. The throttle folds
         * those into one send. For example, after a send at tick 100, events up to tick 120 are
         * ignored, and the next send can happen at tick 121 or later.
         */
        @SubscribeEvent
        public static void onTextureStitchEvent(TextureStitchEvent event) {
            boolean pass = lastSendTick == 0;

            // The gap check is skipped while nothing has been sent yet.
            if (!pass && tickCount - lastSendTick <= 20) return;

            Player player = Minecraft.m_91087_().f_91074_;
            // Nothing is sent without a player, or when f_46443_ is false on its level. In that
            // case lastSendTick is left unchanged, so the next stitch event tries again.
            if (player != null && player.m_9236_().f_46443_) {
                // The server is told first, then the client reloads its own data and entities.
                ACHMessages.sendToServer(new VehiclePackRloadEventC2SPacket());

                // 当 reload 事件发生时，更新配置文件的数据

                CustomDataBus.load();
                List<Entity> list = CustomDynamicEntityPool.entityMap.getOrDefault(RideableEntity.class, List.of());
                for (Entity e: list) {
                    if (e instanceof RideableEntity rideableEntity){
                        rideableEntity.reloadData();
                    }
                }

                // The throttle clock is stamped only after a real send.
                lastSendTick = tickCount;

                player.m_213846_(Component.m_237113_("[valritra] You has reloaded the vehicle packs."));
            }
        }

    }

    /**
     * Owns the tick counter. Only the START phase counts, so tickCount grows by exactly one per
     * client tick.
     */
    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientForgeHandler {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.START) {
                tickCount++;
            } else if (event.phase == TickEvent.Phase.END) {
            }
        }
    }

    /**
     * No bus is given, so this uses the default Forge bus.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientOnKeyEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Runs once a client tick, at its start, before the player check, so it also runs with
            // no player present.
            if (event.phase != TickEvent.Phase.START) return;
            Debugging.run();

            Player player = Minecraft.m_91087_().f_91074_;
            // Key events go to the component first. They then go to the RideableEntity returned by
            // the component's m_20202_, if there is one. A component with no RideableEntity still
            // gets its key events.
            if(player == null || !(player.m_20202_() instanceof ComponentEntity componentEntity)) return;

            componentEntity.doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<ComponentEntity, ComponentFL>>() {
                @Override
                public void getFct(ValriTraEntitiesFactory<ComponentEntity, ComponentFL> fct) {
                    // The product function handles the key first, then its FL.
                    fct.getProductFunction().keyEvent();
                    fct.getProductFunction().getFL().keyEvent();
                }
            });

            if(!(componentEntity.m_20202_() instanceof RideableEntity rideable)) return;

            rideable.doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>>() {
                @Override
                public void getFct(ValriTraEntitiesFactory<RideableEntity, RideableFL> fct) {
                    fct.getProductFunction().keyEvent();
                    fct.getProductFunction().getFL().keyEvent();
                }
            });
        }

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {

        }

        @SubscribeEvent
        public static void onEntitySpawn(EntityJoinLevelEvent event) {
            // Join and leave both use the same m_5776_ check, so the pool sees matching add and
            // remove pairs.
            if(event.getLevel().m_5776_()) {
                CustomDynamicEntityPool.joinEvent(event);
            }
        }

        @SubscribeEvent
        public static void onEntityLeave(EntityLeaveLevelEvent event) {
            if(event.getLevel().m_5776_()) {
                CustomDynamicEntityPool.leaveEvent(event);
            }
        }
    }
}
