/*
 * Draws rideable entities by reaching their factory through entity.doFactory with a
 * SafetyFactoryProvider callback, whose getFct hands the work to the factory's product function.
 * The stored Context is kept only to pass into that product function's render. When the frustum
 * check rejects the entity, the culling override falls back to doFactory's result combined with
 * the entity's own shouldRender.
 */
package com.valritra.registry.entity.render;

import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.factory.ValriTraEntitiesFactory;
import com.valritra.rideable.factory.SafetyFactoryProvider;
import com.valritra.rideable.functionLathes.RideableFL;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class RideableEntityRender extends EntityRenderer<RideableEntity>
{
    private EntityRendererProvider.Context context;

    public RideableEntityRender(EntityRendererProvider.Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * The super check is evaluated first, so doFactory and shouldRender are only called for
     * entities that fail the frustum test.
     */
    @Override
    public boolean m_5523_(RideableEntity entity, Frustum camera, double camX, double camY, double camZ)
    {
        // When the frustum check fails, the entity is drawn only if it has a factory and its
        // product asks to be drawn.
        return super.m_5523_(entity, camera, camX, camY, camZ) ||
                (entity.doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>>()
                {
                    @Override
                    public void getFct(ValriTraEntitiesFactory<RideableEntity, RideableFL> factory)
                    {
                        factory.getProduct().shouldRender();
                    }
                }) && entity.shouldRender());
    }

    @Override
    public void m_7392_(RideableEntity entity, float yaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight)
    {
        // Drawing happens only inside the callback, so nothing is drawn unless doFactory calls
        // getFct with a factory. render runs before renderTick, the same order as in
        // ComponentEntityRender.
        entity.doFactory(new SafetyFactoryProvider<ValriTraEntitiesFactory<RideableEntity, RideableFL>>()
        {
            @Override
            public void getFct(ValriTraEntitiesFactory<RideableEntity, RideableFL> factory)
            {
                factory.getProductFunction().render(context, entity, yaw, partialTick, poseStack, buffer, packedLight);
                factory.getProductFunction().renderTick(poseStack, partialTick);
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(RideableEntity entity)
    {
        return null;
    }
}
