// Stand-in for Minecraft/Forge: chat text, literal or translated from the loaded en_us.json files, plain host code.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(() -> Language.translate(key));
    }
}
