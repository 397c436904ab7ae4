// Stand-in for Minecraft/Forge: a use of an item on a block, plain host code.
package net.minecraft.world.item.context;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    private final Level level;
    private final Vec3 clickLocation;

    public UseOnContext(Level level, Vec3 clickLocation) {
        this.level = level;
        this.clickLocation = clickLocation;
    }
    public Level m_43725_() { return level; }
    public Vec3 m_43720_() { return clickLocation; }
}
