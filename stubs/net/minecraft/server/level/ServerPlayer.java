// Stand-in for Minecraft/Forge: the player on the integrated server, plain host code.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** The operator level the server gives this player: 4, the single-player owner's with cheats on. */
    public int permissionLevel = 4;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** hasPermissions: whether the player's operator level reaches the given one. */
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}
