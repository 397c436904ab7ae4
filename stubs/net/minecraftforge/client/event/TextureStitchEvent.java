// Stand-in for Minecraft/Forge: an atlas was stitched in a resource reload, plain host code.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public abstract class TextureStitchEvent extends Event {
    private final ResourceLocation atlas;

    protected TextureStitchEvent(ResourceLocation atlas) {
        this.atlas = atlas;
    }

    public ResourceLocation getAtlas() { return atlas; }

    public static class Post extends TextureStitchEvent {
        public Post(ResourceLocation atlas) {
            super(atlas);
        }
    }
}
