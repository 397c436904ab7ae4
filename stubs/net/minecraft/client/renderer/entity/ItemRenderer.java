// Stand-in for Minecraft/Forge: draws items by recording them, after finding their model on the classpath.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger("ItemRenderer");
    /** The items drawn in the current frame, with the translation of the pose each was drawn at. */
    public final List<DrawnItem> frame = new ArrayList<>();

    public void startFrame() { frame.clear(); }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffer, Level level, int seed) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.getItem());
        String model = "/assets/" + key.getNamespace() + "/models/item/" + key.getPath() + ".json";
        if (ItemRenderer.class.getResource(model) == null) LOGGER.error("Missing item model {}", model);
        frame.add(new DrawnItem(stack.getItem(), poseStack.pose().getTranslation(new Vector3f())));
    }

    public record DrawnItem(Item item, Vector3f translation) {
    }
}
