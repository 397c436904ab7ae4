// Stand-in for Minecraft/Forge: a registry kept in registration order, plain host code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> registryKey;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<T>> registryKey) {
        this.registryKey = registryKey;
    }

    @Override
    public ResourceKey<Registry<T>> getRegistryKey() { return registryKey; }

    @Override
    public void register(ResourceLocation key, T value) {
        if (entries.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        entries.put(key, value);
    }

    @Override
    public ResourceLocation getKey(T value) {
        // Scans every entry for the same instance, giving null if none; Forge looks keys up in a
        // two-way map.
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override
    public T getValue(ResourceLocation key) { return entries.get(key); }

    @Override
    public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

    @Override
    public Collection<T> getValues() { return List.copyOf(entries.values()); }
}
