// Stand-in for Minecraft/Forge: the loader (FML) and the game around the mod: one client and its integrated server.
package standin;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Game {
    private static final List<FMLJavaModLoadingContext> MODS = new ArrayList<>();
    private static final List<String> NAMESPACES = new ArrayList<>(List.of("minecraft"));
    private static boolean loaded;

    private Game() {
    }

    /** Loads every mod on the classpath once per JVM, as FML does; later calls do nothing. */
    public static synchronized void load(Path gameDir, String mixinConfig) throws Exception {
        if (loaded) return;
        loaded = true;
        FMLPaths.setGameDir(gameDir);
        Mixins.load(mixinConfig);
        Enumeration<URL> modFiles = Game.class.getClassLoader().getResources("META-INF/mods.toml");
        while (modFiles.hasMoreElements()) construct(modFiles.nextElement());
        // Only these two vanilla tabs are registered here; the game has many more.
        for (String tab : List.of("combat", "spawn_eggs"))
            ForgeRegistries.CREATIVE_MODE_TABS.register(new ResourceLocation(tab),
                    CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup." + tab)).m_257652_());
        for (IForgeRegistry<?> registry : ForgeRegistries.inOrder()) postToMods(new RegisterEvent(registry));
        loadConfigs(false);
        postToMods(new FMLCommonSetupEvent());
        postToMods(new RegisterKeyMappingsEvent());
        postToMods(new FMLClientSetupEvent());
        postToMods(new RegisterClientReloadListenersEvent());
        reloadResources();
    }

    /** Checks that mods.toml declares each @Mod class's id, makes the mod and registers its subscribers. */
    private static void construct(URL modsToml) throws Exception {
        List<String> declared;
        try (InputStream in = modsToml.openStream()) {
            Config toml = new TomlParser().parse(in);
            List<Config> mods = toml.get("mods");
            declared = mods.stream().map(mod -> mod.<String>get("modId")).toList();
        }
        List<Class<?>> classes = scan(modsToml.toURI());
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) continue;
            if (!declared.contains(mod.value())) throw new IllegalStateException("mods.toml does not declare " + mod.value());
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(mod.value());
            // Requires a public constructor taking the loading context; Forge can also build a mod
            // through a public no-argument constructor.
            Constructor<?> constructor = modClass.getConstructor(FMLJavaModLoadingContext.class);
            constructor.newInstance(context);
            MODS.add(context);
            NAMESPACES.add(mod.value());
            for (Class<?> subscriber : classes) {
                Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                if (annotation == null || !(annotation.modid().isEmpty() || annotation.modid().equals(mod.value()))) continue;
                if (annotation.value().length > 0 && !Arrays.asList(annotation.value()).contains(Dist.CLIENT)) continue;
                (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
    }

    /** Reads each mod's config files; a second read is what the config watcher does when a file changes. */
    public static void loadConfigs(boolean reloading) {
        for (FMLJavaModLoadingContext mod : MODS) {
            for (ModConfig config : mod.getConfigs()) {
                // Every config type, server ones included, is read from the config folder here;
                // Forge reads server configs from each world's folder when its server starts.
                config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
                mod.getModEventBus().post(reloading ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            }
        }
    }

    /** Every class of the mod file, loaded without being initialised. */
    private static List<Class<?>> scan(URI modsToml) throws Exception {
        Path root;
        if (modsToml.getScheme().equals("jar")) {
            FileSystem jar = FileSystems.newFileSystem(modsToml, Map.of());
            root = jar.getPath("/");
        } else {
            root = Path.of(modsToml).getParent().getParent();
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                try {
                    classes.add(Class.forName(name, false, Game.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not loadable here: not part of what the loader looks at
                }
            }
        }
        return classes;
    }

    private static void postToMods(Event event) {
        for (FMLJavaModLoadingContext mod : MODS) mod.getModEventBus().post(event);
    }

    /** F3+T: languages and renderers, every reload listener, then one stitch event per atlas. */
    public static void reloadResources() {
        Language.load(NAMESPACES);
        Minecraft.m_91087_().createRenderers();
        PreparableReloadListener.PreparationBarrier barrier = CompletableFuture::completedFuture;
        for (PreparableReloadListener listener : RegisterClientReloadListenersEvent.REGISTERED) {
            // Each listener gets a resource manager that overrides nothing and runs on the calling
            // thread, joined before the next; the game hands it the loaded packs and prepares in
            // the background.
            listener.m_5540_(barrier, new net.minecraft.server.packs.resources.ResourceManager() {}, ProfilerFiller.INACTIVE,
                    ProfilerFiller.INACTIVE, Runnable::run, Runnable::run).join();
        }
        // Only these two atlases are stitched here; the game builds more.
        for (String atlas : List.of("textures/atlas/blocks.png", "textures/atlas/particles.png"))
            postToMods(new TextureStitchEvent.Post(new ResourceLocation(atlas)));
    }

    public static MinecraftServer server() { return ServerLifecycleHooks.getCurrentServer(); }

    public static Minecraft client() { return Minecraft.m_91087_(); }

    /** Opens the world: the integrated server starts, and both players join it at the world's spawn. */
    public static void openWorld() {
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        Minecraft minecraft = client();
        minecraft.level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(minecraft.level);
        player.setId(server.player.m_19879_());
        player.setUUID(server.player.m_20148_());
        // Both players spawn at a fixed 0, 64, 0 here; the game places a new player near the
        // world's spawn point.
        server.player.m_6034_(0, 64, 0);
        player.m_6034_(0, 64, 0);
        server.level.m_7967_(server.player);
        minecraft.f_91074_ = player;
        minecraft.level.m_7967_(player);
    }

    /** Leaves the world and opens it again, its entities saved to tags and loaded back. */
    public static void rejoinWorld() {
        MinecraftServer server = server();
        // Only entities that are neither players nor riding anything are saved, each taking its
        // passengers along; the game instead saves whole chunks and the player's own data.
        List<CompoundTag> saved = server.level.getEntities().stream()
                .filter(e -> !(e instanceof Player) && e.m_20202_() == null).map(Entity::saveWithPassengers).toList();
        Minecraft minecraft = client();
        minecraft.f_91074_.stopRiding();
        for (Entity entity : minecraft.level.getEntities()) entity.remove();
        server.tick();
        for (Entity entity : server.level.getEntities()) entity.remove();
        minecraft.clearQueue();
        minecraft.f_91074_ = null;
        minecraft.level = null;
        openWorld();
        for (CompoundTag tag : saved) Entity.loadWithPassengers(tag, server().level);
    }

    /** One game tick: the server, then the client, then one render frame. */
    public static void tick(int ticks) {
        // Server, client and frame run in lockstep on this thread; the game runs its integrated
        // server on its own thread and draws frames apart from ticks.
        for (int i = 0; i < ticks; i++) {
            server().tick();
            client().tick();
            client().renderFrame();
        }
    }

    /** Uses an item on the block under a point: on the client at once, on the server through its next tick. */
    public static void useItemOn(String itemName, double x, double y, double z) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName));
        if (item == null) throw new IllegalArgumentException("No item " + itemName);
        Vec3 click = new Vec3(x, y, z);
        item.m_6225_(new UseOnContext(client().level, click));
        MinecraftServer server = server();
        server.enqueue(() -> item.m_6225_(new UseOnContext(server.level, click)));
    }

    /** Interacts with an entity, as the game does: on the client, and on the server through its next tick. */
    public static void interact(int id) {
        Entity entity = client().level.m_6815_(id);
        if (entity == null) throw new IllegalArgumentException("No entity " + id);
        entity.m_6096_(client().f_91074_, InteractionHand.MAIN_HAND);
        MinecraftServer server = server();
        server.enqueue(() -> {
            Entity onServer = server.level.m_6815_(id);
            if (onServer != null) onServer.m_6096_(server.player, InteractionHand.MAIN_HAND);
        });
    }

    public static void kill(int id) {
        Entity entity = server().level.m_6815_(id);
        if (entity == null) throw new IllegalArgumentException("No entity " + id);
        entity.m_6074_();
    }

    public static KeyMapping key(String name) {
        KeyMapping key = KeyMapping.ALL.get(name);
        if (key == null) key = KeyMapping.ALL.get("key." + NAMESPACES.get(NAMESPACES.size() - 1) + "." + name);
        if (key == null) throw new IllegalArgumentException("No key mapping " + name);
        return key;
    }

    public static void holdKey(String name, int ticks) {
        KeyMapping key = key(name);
        key.setDown(true);
        try {
            tick(ticks);
        } finally {
            key.setDown(false);
        }
    }

    public static void pressKey(String name) {
        key(name).click();
    }

    public static void moveMouse(double x, double y) {
        client().mouseHandler.moveTo(x, y);
    }

    /** Builds the creative tabs: each tab's own items, then what the contents event adds. */
    public static List<Tab> creativeTabs() {
        List<Tab> tabs = new ArrayList<>();
        IForgeRegistry<CreativeModeTab> registry = ForgeRegistries.CREATIVE_MODE_TABS;
        for (CreativeModeTab tab : registry.getValues()) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(registry.getRegistryKey(), registry.getKey(tab));
            List<ItemStack> items = new ArrayList<>(tab.generateItems());
            postToMods(new BuildCreativeModeTabContentsEvent(key, items));
            tabs.add(new Tab(key, tab, items));
        }
        return tabs;
    }

    public record Tab(ResourceKey<CreativeModeTab> key, CreativeModeTab tab, List<ItemStack> items) {
        public boolean isVanilla() { return CreativeModeTabs.VANILLA.contains(key); }
    }
}
