// Stand-in for Minecraft/Forge: when a key mapping is active, plain host code.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
