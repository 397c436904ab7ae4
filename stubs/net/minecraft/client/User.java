// Stand-in for Minecraft/Forge: the signed-in user (a fixed offline name; no sign-in service), plain host code.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String m_92546_() { return name; }
}
