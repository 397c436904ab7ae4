// Stand-in for Minecraft/Forge: input constants, plain host code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
