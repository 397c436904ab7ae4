/*
 * Checks the state the shared game is left in after it loads the mod once. That state covers three
 * model blocks with their block items, the mod's items, entity types and tab, nine network
 * messages with distinct ids, sixteen key mappings in one category, a renderer for each entity
 * type, and the log lines from both setups. The tests only read this state, so their order does
 * not matter.
 */
package com.valritra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valritra.registry.entity.ACHEntities;
import com.valritra.registry.entity.render.ComponentEntityRender;
import com.valritra.registry.entity.render.RideableEntityRender;
import com.valritra.registry.item.ACHItems;
import com.valritra.registry.keybind.KeyBinding;
import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.packet.ComponentSetupC2SPacket;
import com.valritra.registry.network.packet.ComponentSpawnC2SPacket;
import com.valritra.registry.network.packet.ComponentSpawnS2CPacket;
import com.valritra.registry.network.packet.CustomSyncableC2SPacket;
import com.valritra.registry.network.packet.CustomSyncableS2CPacket;
import com.valritra.registry.network.packet.EntityJoinC2SPacket;
import com.valritra.registry.network.packet.EntityLeaveC2SPacket;
import com.valritra.registry.network.packet.RideableSpawnS2CPacket;
import com.valritra.registry.network.packet.VehiclePackRloadEventC2SPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Game;

class ModLoadingTest {
    @BeforeAll
    static void start() throws Exception {
        // TestGame.start loads the game only on its first call, so this class shares one loaded
        // game with the other test classes in the JVM.
        TestGame.start();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(ValriTra.MODID, path);
    }

    @Test
    void registriesHoldTheModsBlocksItemsEntitiesAndTab() {
        // For each model name, a block must exist. The item under the same id must be a BlockItem
        // whose block is that very registered instance: assertSame checks identity, not equality.
        for (String model : List.of("uh_1d_body", "uh_1d_main_propeller", "uh_1d_tiny_propeller")) {
            assertNotNull(ForgeRegistries.BLOCKS.getValue(id(model)), model);
            // assertInstanceOf returns the value already cast, so getBlock can be called on it
            // directly.
            BlockItem item = assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(id(model)));
            assertSame(ForgeRegistries.BLOCKS.getValue(id(model)), item.getBlock());
        }
        // Each holder's get() must return the same instance the registry returns under the
        // expected id, which proves the id the object was registered with.
        assertSame(ACHItems.EXAMPLE_ITEM.get(), ForgeRegistries.ITEMS.getValue(id("example_item")));
        assertSame(ACHItems.UH_1D_SAR_SPAWN_EGG.get(), ForgeRegistries.ITEMS.getValue(id("uh_1d_sar_spawn_egg")));
        assertSame(ACHEntities.RIDEABLE_ENTITY_TYPE.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("rideable_entity")));
        assertSame(ACHEntities.RIDEABLE_COMPONENT_ENTITY_TYPE.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("component_entity")));
        assertSame(ACHItems.VEHICLES_TAB.get(), ForgeRegistries.CREATIVE_MODE_TABS.getValue(id("vehicles")));
    }

    @Test
    void theNineMessagesAreRegisteredWithDistinctIds() {
        List<Class<?>> expected = List.of(ComponentSetupC2SPacket.class, ComponentSpawnC2SPacket.class, ComponentSpawnS2CPacket.class,
                CustomSyncableC2SPacket.class, CustomSyncableS2CPacket.class, EntityJoinC2SPacket.class, EntityLeaveC2SPacket.class,
                RideableSpawnS2CPacket.class, VehiclePackRloadEventC2SPacket.class);
        List<SimpleChannel.MessageType<?>> types = ACHMessages.CHANNEL.getMessageTypes();
        // Comparing lists checks both which message classes are registered and their order, which
        // follows the order of the calls in ACHMessages.register.
        assertEquals(expected, types.stream().map(SimpleChannel.MessageType::type).toList());
        // Nine distinct ids among nine message types means no two types share an id.
        assertEquals(9, types.stream().mapToInt(SimpleChannel.MessageType::id).distinct().count());
    }

    @Test
    void theSixteenKeyMappingsAreRegistered() {
        // REGISTERED holds every mapping handed to the key-mapping event during loading.
        List<KeyMapping> registered = RegisterKeyMappingsEvent.REGISTERED;
        // An exact count, so an extra or missing mapping fails the test even when
        // ENGINE_BUTTON_RIGHT is present.
        assertEquals(16, registered.size());
        assertTrue(registered.contains(KeyBinding.ENGINE_BUTTON_RIGHT));
        // Every mapping must carry the one category constant, not just the mapping checked above.
        assertTrue(registered.stream().allMatch(key -> key.getCategory().equals(KeyBinding.KEY_CATEGORY_EXAMPLE)));
    }

    @Test
    void bothRenderersAreBound() {
        // Only the renderer's class is checked, one class for each of the two entity types.
        assertInstanceOf(RideableEntityRender.class, Game.client().getRenderer(ACHEntities.RIDEABLE_ENTITY_TYPE.get()));
        assertInstanceOf(ComponentEntityRender.class, Game.client().getRenderer(ACHEntities.RIDEABLE_COMPONENT_ENTITY_TYPE.get()));
    }

    @Test
    void commonAndClientSetupLogTheirLines() {
        // The output holds everything printed since the game started, so these lines come from the
        // single load and not from this test.
        String output = TestGame.output();
        assertTrue(output.contains("HELLO FROM COMMON SETUP"));
        // The dirt and magic-number lines rely on the config defaults, true and 42 with the
        // default introduction, because TestGame's common file sets only items.
        assertTrue(output.contains("DIRT BLOCK >> minecraft:dirt"));
        assertTrue(output.contains("The magic number is... 42"));
        assertTrue(output.contains("HELLO FROM CLIENT SETUP"));
        assertTrue(output.contains("MINECRAFT NAME >> Dev"));
    }
}
