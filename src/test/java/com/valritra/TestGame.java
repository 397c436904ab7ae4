package com.valritra;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import standin.Game;

/**
 * The one game the tests share (the registries load once per JVM): the mod loaded by the stand-in
 * loader in a temporary game directory (its common config naming example_item in items), a world
 * open, and everything printed kept for reading.
 */
public final class TestGame {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static Path gameDir;

    private TestGame() {
    }

    public static synchronized Path start() throws Exception {
        if (gameDir == null) {
            System.setOut(new PrintStream(new Tee(System.out), true));
            System.setErr(new PrintStream(new Tee(System.err), true));
            gameDir = Files.createTempDirectory("archers_helicopter");
            Runtime.getRuntime().addShutdownHook(new Thread(TestGame::deleteGameDir));
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/archers_helicopter-common.toml"), "items = [\"archers_helicopter:example_item\"]\n");
            Game.load(gameDir, "archers_helicopter.mixins.json");
            Game.openWorld();
        }
        return gameDir;
    }

    private static void deleteGameDir() {
        try (var files = Files.walk(gameDir)) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (java.io.IOException e) {
            // left for the system's temporary-file cleaning
        }
    }

    /** Everything printed since the game started. */
    public static synchronized String output() {
        return OUTPUT.toString();
    }

    /** Removes every entity but the players, on both sides. */
    public static void clearWorld() {
        Game.tick(2);
        MinecraftServer server = Game.server();
        if (server.player.m_20202_() != null) server.player.stopRiding();
        if (Game.client().f_91074_.m_20202_() != null) Game.client().f_91074_.stopRiding();
        for (Entity entity : server.level.getEntities()) if (!(entity instanceof Player)) entity.remove();
        Game.tick(2);
    }

    private static final class Tee extends OutputStream {
        private final OutputStream original;

        Tee(OutputStream original) {
            this.original = original;
        }

        @Override
        public void write(int b) {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] bytes, int offset, int length) {
            synchronized (TestGame.class) {
                OUTPUT.write(bytes, offset, length);
            }
            try {
                original.write(bytes, offset, length);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }
}
