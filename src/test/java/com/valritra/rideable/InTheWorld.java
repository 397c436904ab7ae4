/*
 * Base for the world tests: the game starts once per test class and the world is cleared after
 * every test, and the helpers work from a server-side helicopter. spawn places one with the item
 * and returns it, onClient gives its client copy, components and component read its passengers,
 * and assertBound checks them against the lathes of the factory's RideableFL.
 */
package com.valritra.rideable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import com.valritra.TestGame;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.functionLathes.RideableFL;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/** Tests in the shared world, cleared after each; helpers to find the helicopter's parts. */
abstract class InTheWorld {
    static final Set<String> COMPONENT_IDS = Set.of("mainPropeller", "seat01", "test", "engine", "vertical_stabilizer", "horizontal_stabilizer");

    @BeforeAll
    static void start() throws Exception {
        TestGame.start();
    }

    @AfterEach
    void clear() {
        TestGame.clearWorld();
    }

    /** Uses the spawn item on the ground and lets the helicopter mount its components; the server's helicopter. */
    static RideableEntity spawn(double x, double z) {
        Game.useItemOn("archers_helicopter:uh_1d_sar_spawn_egg", x, Level.GROUND_LEVEL, z);
        // Three ticks leave room for the components to be spawned and bound after the helicopter
        // appears.
        Game.tick(3);
        // Matched by exact position, so helicopters spawned at different x and z are told apart;
        // throws if none stands there.
        return Game.server().level.getEntities().stream().filter(e -> e instanceof RideableEntity && e.m_20182_().equals(new Vec3(x, Level.GROUND_LEVEL, z)))
                .map(RideableEntity.class::cast).findFirst().orElseThrow();
    }

    @SuppressWarnings("unchecked")
    static <T extends Entity> T onClient(T serverEntity) {
        // Looks up the client entity with the server entity's number; the cast is unchecked.
        return (T) Game.client().level.m_6815_(serverEntity.m_19879_());
    }

    static List<ComponentEntity> components(Entity rideable) {
        return rideable.m_20197_().stream().filter(ComponentEntity.class::isInstance).map(ComponentEntity.class::cast).toList();
    }

    static ComponentEntity component(Entity rideable, String id) {
        // Throws NoSuchElementException when no passenger carries the ID.
        return components(rideable).stream().filter(c -> c.getID().equals(id)).findFirst().orElseThrow();
    }

    static RideableFL fl(RideableEntity rideable) {
        return (RideableFL) rideable.factory.getProductFunction().getFL();
    }

    static void assertBound(RideableEntity rideable) {
        List<ComponentEntity> components = components(rideable);
        assertEquals(COMPONENT_IDS, components.stream().map(ComponentEntity::getID).collect(Collectors.toSet()));
        // The size check catches duplicates that the set comparison hides: a second engine would
        // leave the set equal but make the count seven.
        assertEquals(6, components.size());
        for (ComponentEntity component : components) {
            // Each component must hold the very lathe the RideableFL has under its ID, not merely
            // an equal one.
            assertSame(fl(rideable).getcomponentFLByID(component.getID()), component.getComponentFL(), component.getID());
        }
    }

}
