// Stand-in for Minecraft/Forge: a network buffer; what is written is read back as a copy, plain host code.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private final Deque<CompoundTag> written = new ArrayDeque<>();

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        written.addLast(tag.copy());
        return this;
    }

    public CompoundTag m_130260_() {
        return written.removeFirst().copy();
    }
}
