// Stand-in for Minecraft/Forge: the client's own player, plain host code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientLevel f_108545_;

    public LocalPlayer(ClientLevel level) {
        super(level);
        this.f_108545_ = level;
    }
}
