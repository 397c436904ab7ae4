/*
 * Binds a ComponentEntity to a ComponentFL lathe: the constructor wraps the lathe in a private
 * provider and passes it to the base factory, which links the provider and entity together. A
 * player interaction on that provider is then forwarded straight to the lathe.
 */
package com.valritra.rideable.factory;

import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.functionLathes.ComponentFL;
import com.valritra.rideable.functionLathes.EntityFLProvider;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class ComponentFactory extends ValriTraEntitiesFactory<ComponentEntity, ComponentFL> {
    public ComponentFactory(ComponentEntity entity, RideableEntity rideable,ComponentFL lathe) {
        super(entity,new ComponentFactory.Func(lathe));
    }
    private static class Func extends EntityFLProvider<ComponentEntity, ComponentFL> {
        public Func(ComponentFL lathe) {
            super(lathe);
        }
        @Override
        public void interact(Player player, InteractionHand hand) {
            getFL().interact(player,hand);
        }
    }
}
