// Stand-in for Minecraft/Forge: a profiler that records nothing, plain host code.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller INACTIVE = new ProfilerFiller() {};
}
