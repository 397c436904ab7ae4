// Stand-in for Minecraft/Forge: an entity's synched values, copied to the client copy of the entity, plain host code.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> LAST_IDS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** Ids follow on from the superclasses' own, as each class's values sit after its parent's. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = LAST_IDS.containsKey(owner) ? LAST_IDS.get(owner) + 1 : parentCount(owner);
        LAST_IDS.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    private static int parentCount(Class<?> owner) {
        for (Class<?> c = owner.getSuperclass(); c != null && Entity.class.isAssignableFrom(c); c = c.getSuperclass()) {
            Integer last = LAST_IDS.get((Class<? extends Entity>) c);
            if (last != null) return last + 1;
        }
        return 0;
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown synched data key " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.id(), value);
    }

    /** Copies every value into another entity's data, as the server's spawn message does. */
    public void copyTo(SynchedEntityData other) {
        other.values.putAll(values);
    }
}
