// Stand-in for Minecraft/Forge: the client reload listener registration step, plain host code.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    /** Every reload listener registered, in order. */
    public static final List<PreparableReloadListener> REGISTERED = new ArrayList<>();

    public void registerReloadListener(PreparableReloadListener listener) {
        REGISTERED.add(listener);
    }
}
