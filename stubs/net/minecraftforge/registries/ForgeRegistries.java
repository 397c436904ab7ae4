// Stand-in for Minecraft/Forge: the registries, in the order their register events fire.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    /**
     * Only four registries exist here, unlike Forge's many; the map keeps the order in which the
     * loader fires their register events.
     */
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = create(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = create(Registries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_);

    private static <T> IForgeRegistry<T> create(ResourceKey<Registry<T>> key) {
        IForgeRegistry<T> registry = new ForgeRegistry<>(key);
        ALL.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (IForgeRegistry<T>) ALL.get(key);
    }

    public static Iterable<IForgeRegistry<?>> inOrder() { return ALL.values(); }
}
