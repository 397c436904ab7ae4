/*
 * Draws component entities by handing each render call to the product function of the entity's
 * factory, then applies the entity's rotation to the pose stack. The stored Context is only passed
 * through to that product function. The culling override keeps an entity outside the camera
 * frustum drawn when it is empty or when its product's shouldRender returns true.
 */
package com.valritra.registry.entity.render;

import com.valritra.rideable.entites.ComponentEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ComponentEntityRender extends EntityRenderer<ComponentEntity>
{
    private EntityRendererProvider.Context context;

    public ComponentEntityRender(EntityRendererProvider.Context context)
    {
        super(context);
        this.context = context;
    }

    //视锥体剔除
    @Override
    public boolean m_5523_(ComponentEntity entity, Frustum camera, double camX, double camY, double camZ) {
        return super.m_5523_(entity, camera, camX, camY, camZ) ||
                (entity.isEmpty || entity.factory.getProduct().shouldRender());
    }

    @Override
    public void m_7392_(ComponentEntity entity, float yaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight)
    {
        // With no factory nothing is drawn, but applyRotation below still runs. The three calls go
        // render, then renderTick, then the FL renderTick that also receives the entity.
        if (entity.factory != null)
        {
            entity.factory.getProductFunction().render(context, entity, yaw, partialTick, poseStack, buffer, packedLight);
            entity.factory.getProductFunction().renderTick(poseStack, partialTick);
            entity.factory.getProductFunction().getFL().renderTick(entity, poseStack, partialTick);
        }
        entity.applyRotation(poseStack);
    }

    @Override
    public ResourceLocation m_5478_(ComponentEntity entity)
    {
        return null;
    }
}
