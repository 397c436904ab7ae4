/*
 * Pairs the two mod entity types with renderer providers by passing each to
 * EntityRenderers.m_174036_ during client setup. Each anonymous provider builds a fresh renderer
 * from the Context it receives: RideableEntityRender for rideables and ComponentEntityRender for
 * components.
 */
package com.valritra.registry.entity.render;

import com.valritra.registry.entity.ACHEntities;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class ACHEntitiesRenderBus
{
    /**
     * The event argument is not read. Both entity type RegistryObjects are resolved with get(), so
     * the entity types must already be registered when this runs.
     */
    public static void init(FMLClientSetupEvent event)
    {
        EntityRenderers.m_174036_(ACHEntities.RIDEABLE_ENTITY_TYPE.get(), new EntityRendererProvider<RideableEntity>()
        {
            @Override
            public EntityRenderer<RideableEntity> m_174009_(Context pContext)
            {
                return new RideableEntityRender(pContext);
            }
        });
        EntityRenderers.m_174036_(ACHEntities.RIDEABLE_COMPONENT_ENTITY_TYPE.get(), new EntityRendererProvider<ComponentEntity>()
        {
            @Override
            public EntityRenderer<ComponentEntity> m_174009_(Context pContext)
            {
                return new ComponentEntityRender(pContext);
            }
        });
    }
}
