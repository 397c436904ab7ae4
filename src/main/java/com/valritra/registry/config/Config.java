package com.valritra.registry.config;

import com.valritra.ValriTra;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The common config file (a ForgeConfigSpec), copied into the static fields each time it loads, and
 * loadConfig for the JSON data files beside it.
 */
@Mod.EventBusSubscriber(modid = ValriTra.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("Whether to log the dirt block on common setup")
            .define("logDirtBlock", true);

    private static final ForgeConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("A magic number")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    private static final ForgeConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("What you want the introduction message to be for the magic number")
            .define("magicNumberIntroduction", "The magic number is... ");

    // a list of strings that are treated as resource locations for items
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS = BUILDER
            .comment("A list of items to log on common setup.")
            .defineListAllowEmpty(List.of("items"), List::of, Config::validateItemName);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean logDirtBlock;
    public static int magicNumber;
    public static String magicNumberIntroduction;
    public static Set<Item> items = Set.of();

    private static boolean validateItemName(final Object obj) {
        if (!(obj instanceof String itemName)) return false;
        ResourceLocation location = ResourceLocation.m_135820_(itemName);
        return location != null && ForgeRegistries.ITEMS.containsKey(location);
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        logDirtBlock = LOG_DIRT_BLOCK.get();
        magicNumber = MAGIC_NUMBER.get();
        magicNumberIntroduction = MAGIC_NUMBER_INTRODUCTION.get();

        // convert the list of strings into a set of items
        items = ITEM_STRINGS.get().stream()
                .map(itemName -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName)))
                .collect(Collectors.toSet());
    }

    /**
     * Reads config/fileName as JSON into an object of the defaults' class. A missing file is written
     * with the defaults, which are returned; so are they when the file cannot be read.
     */
    public static Object loadConfig(String fileName, Object defaults) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        if (!Files.exists(file)) {
            try {
                Files.writeString(file, gson.toJson(defaults));
            } catch (IOException e) {
                ValriTra.LOGGER.error("Cannot write the config file {}", file, e);
            }
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            Object loaded = gson.fromJson(reader, defaults.getClass());
            return loaded == null ? defaults : loaded;
        } catch (IOException | JsonParseException e) {
            ValriTra.LOGGER.error("Cannot read the config file {}, the defaults are used", file, e);
            return defaults;
        }
    }
}
