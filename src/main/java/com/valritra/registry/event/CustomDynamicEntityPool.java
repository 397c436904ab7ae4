/*
 * Keeps a static map from each entity's exact runtime class to the entities of that class, and
 * reports every join and leave to the server. joinEvent and leaveEvent update the map first, then
 * send a C2S packet carrying the entity's m_19879_() value.
 */
package com.valritra.registry.event;

import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.packet.EntityJoinC2SPacket;
import com.valritra.registry.network.packet.EntityLeaveC2SPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class CustomDynamicEntityPool
{
    public static HashMap<Class<? extends Entity>, List<Entity>> entityMap = new HashMap<>();

    public static void join(Entity entity)
    {
        Class<? extends Entity> entityClass = entity.getClass();
        // Keys are the exact class, so a subclass instance gets its own list. Joining the same
        // entity twice stores it twice.
        entityMap.computeIfAbsent(entityClass, k -> new ArrayList<>()).add(entity);
    }

    public static void leave(Entity entity)
    {
        Class<? extends Entity> entityClass = entity.getClass();
        List<Entity> entities = entityMap.get(entityClass);
        if (entities != null)
        {
            // remove drops only the first equal element. An emptied list is removed from the map,
            // so the map never keeps empty lists; an entity whose class has no list is ignored.
            entities.remove(entity);
            if (entities.isEmpty())
            {
                entityMap.remove(entityClass);
            }
        }
    }

    public static void joinEvent(EntityJoinLevelEvent event)
    {
        Entity entity = event.getEntity();
        join(entity);
        ACHMessages.sendToServer(new EntityJoinC2SPacket(entity.m_19879_()));
    }

    public static void leaveEvent(EntityLeaveLevelEvent event)
    {
        Entity entity = event.getEntity();
        leave(entity);
        ACHMessages.sendToServer(new EntityLeaveC2SPacket(entity.m_19879_()));
    }
}
