/*
 * Registers this mod's items and a creative tab, including a spawn item for a rideable factory
 * name. rideableSpawnerProvider queues an item whose use-on override builds a RideableEntity,
 * configures it from the factory name, passes it to level.m_7967_ and sends a spawn packet via
 * TRACKING_ENTITY_AND_SELF for that entity. The vehicles tab and addCreative both list the UH-1D
 * SAR spawn item, and register hands both deferred registers to the mod event bus.
 */
package com.valritra.registry.item;

import com.valritra.ValriTra;
import com.valritra.registry.entity.ACHEntities;
import com.valritra.registry.factories.ACHFactories;
import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.packet.RideableSpawnS2CPacket;
import com.valritra.rideable.entites.RideableEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ACHItems
{
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ValriTra.MODID);



    public static final RegistryObject<Item> EXAMPLE_ITEM = ITEMS.register("example_item", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38765_().m_38760_(1).m_38758_(2f).m_38767_())));

    /**
     * ITEMS must stay declared above this field, because static initializers run in order and this
     * call registers into it at class load.
     */
    public static RegistryObject<Item> UH_1D_SAR_SPAWN_EGG = rideableSpawnerProvider(ITEMS, ACHFactories.UH_1D_SAR_FACTORY);

    public static RegistryObject<Item> rideableSpawnerProvider(DeferredRegister<Item> items, String factoryName)
    {
        // For example, factory "uh_1d_sar" yields "uh_1d_sar_spawn_egg". The log line is written
        // when the item is queued, not when the supplier builds it.
        String itemName = factoryName+"_spawn_egg";
        ValriTra.LOGGER.info("Rideable SpawnEgg: " + " " + itemName + "  has been register.");
        return items.register(itemName, ()-> new Item(new Item.Properties())
        {
            public InteractionResult m_6225_(UseOnContext context)
            {
                Level level = context.m_43725_();
                // Spawning runs only when level.f_46443_ is false, and the method returns SUCCESS
                // in either case.
                if (!level.f_46443_)
                {
                    RideableEntity entity = new RideableEntity(ACHEntities.RIDEABLE_ENTITY_TYPE.get(), level);
                    // setUp gets the factory name before the entity is positioned and passed to
                    // m_7967_. The packet carries that same name together with the entity's
                    // m_19879_() value.
                    entity.setUp(factoryName);
                    entity.m_146884_(context.m_43720_());
                    level.m_7967_(entity);

                    RideableSpawnS2CPacket packet = new RideableSpawnS2CPacket(entity.m_19879_(), factoryName);
                    ACHMessages.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), packet);
                }
                return InteractionResult.SUCCESS;
            }
        });
    }


    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, ValriTra.MODID);
    /**
     * The icon and display lambdas read UH_1D_SAR_SPAWN_EGG only when they are invoked, not at
     * class load, so this field's position does not affect them.
     */
    public static final RegistryObject<CreativeModeTab> VEHICLES_TAB = CREATIVE_MODE_TABS.register("vehicles", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257941_(Component.m_237115_("itemGroup.archers_helicopter.vehicles"))
            .m_257737_(() -> UH_1D_SAR_SPAWN_EGG.get().m_7968_())
            .m_257501_((parameters, output) -> {
                output.m_246326_(UH_1D_SAR_SPAWN_EGG.get());
            }).m_257652_());

    public static void addCreative(BuildCreativeModeTabContentsEvent event)
    {
        if (event.getTabKey() == CreativeModeTabs.f_256731_)
        {
            event.accept(UH_1D_SAR_SPAWN_EGG);
        }
    }

    public static void register(IEventBus modEventBus)
    {
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
