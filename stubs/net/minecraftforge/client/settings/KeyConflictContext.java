// Stand-in for Minecraft/Forge: the key conflict contexts, plain host code.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME;

    @Override
    public boolean isActive() { return true; }
}
