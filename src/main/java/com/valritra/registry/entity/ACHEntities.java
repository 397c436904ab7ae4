/*
 * Declares the mod's two entity types in one deferred register keyed by the mod id: a rideable
 * entity and a component entity. Each type is built by an anonymous factory that calls the
 * entity's constructor, uses MISC category and its own size and update settings. The
 * RegistryObject fields hold their types only once register has attached ENTITY_TYPES to the mod
 * event bus and registration has run.
 */
package com.valritra.registry.entity;

import com.valritra.ValriTra;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ACHEntities {
    public static DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ValriTra.MODID);

    /**
     * The id string given to the builder's last call repeats the "rideable_entity" registry name
     * under the mod id, and setUpdateInterval(1) asks for updates every tick.
     */
    public static RegistryObject<EntityType<RideableEntity>> RIDEABLE_ENTITY_TYPE = ENTITY_TYPES.register(
            "rideable_entity",
            () -> EntityType.Builder.m_20704_(new EntityType.EntityFactory<RideableEntity>() {
                @Override
                public RideableEntity m_20721_(EntityType<RideableEntity> pEntityType, Level pLevel) {
                    return new RideableEntity(pEntityType, pLevel);
                }
            }, MobCategory.MISC)
                    .m_20699_(2.5F,1.2F)
                    .m_20702_(10)
                    .setUpdateInterval(1)
                    .m_20712_(Objects.requireNonNull(ResourceLocation.m_214293_(ValriTra.MODID,"rideable_entity")).toString()
            )
    );

    /**
     * Registered as "component_entity", with a 1 by 1 size and setUpdateInterval(3), so its
     * updates come every third tick instead of every tick.
     */
    public static RegistryObject<EntityType<ComponentEntity>> RIDEABLE_COMPONENT_ENTITY_TYPE = ENTITY_TYPES.register(
            "component_entity",
            () -> EntityType.Builder.m_20704_(new EntityType.EntityFactory<ComponentEntity>() {
                @Override
                public ComponentEntity m_20721_(EntityType<ComponentEntity> pEntityType, Level pLevel) {
                    // Null is passed for the two extra constructor arguments, so any
                    // ComponentEntity made through this type starts without them.
                    return new ComponentEntity(pEntityType, pLevel, null, null);
                }
            }, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(10)
                    .setUpdateInterval(3)
                    .m_20712_(
                            Objects.requireNonNull(ResourceLocation.m_214293_(ValriTra.MODID, "component_entity")).toString()
                    )
    );



    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
