// Stand-in for Minecraft/Forge: the game and config directories, plain host code.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private static Path gameDir = Path.of("run");

    public static void setGameDir(Path dir) { gameDir = dir; }

    public Path get() {
        Path path = this == GAMEDIR ? gameDir : gameDir.resolve("config");
        try {
            // Makes the folder each call; Forge makes it at startup.
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
