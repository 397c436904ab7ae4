// Stand-in for Minecraft/Forge: block properties, plain host code.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

public class BlockBehaviour {
    public static class Properties {
        private boolean hasCollision = true;

        public static Properties m_284310_() { return new Properties(); }

        /**
         * Ignores the colour, which the game stores for maps.
         */
        public Properties m_284180_(MapColor color) { return this; }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public boolean hasCollision() { return hasCollision; }
    }
}
