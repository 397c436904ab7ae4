/*
 * Plays the helicopter through Game as a player would (spawn item, ticks, seat interaction, kill,
 * rejoin) and checks the server level and the client level side by side. InTheWorld's helpers find
 * a server entity's client copy and its component passengers, and check all six components against
 * the lathes of the factory's RideableFL. Some tests also compare packet counts on
 * ACHMessages.CHANNEL before and after ticking. Others fail if a line of TestGame's captured
 * output names a given method, as a logged stack trace through it would.
 */
package com.valritra.rideable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.valritra.TestGame;
import com.valritra.registry.config.settings.EngineMode;
import com.valritra.registry.entity.ACHEntities;
import com.valritra.registry.event.CustomDynamicEntityPool;
import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.packet.ComponentSetupC2SPacket;
import com.valritra.registry.network.packet.ComponentSpawnC2SPacket;
import com.valritra.registry.network.packet.CustomSyncableS2CPacket;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.factory.instance.UH_1D_SAR;
import com.valritra.rideable.functionLathes.component.engine.EngineFL;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/** The helicopter in the world, driven as a player would through the stand-in game. */
class HelicopterWorldTest extends InTheWorld {
    @Test
    void theSpawnItemMakesTheHelicopterOnTheServerAndItsCopyTakesTheFactory() {
        // The count is taken before use because the item's effect waits for the next tick: right
        // after useItemOn, neither level has gained an entity.
        int before = Game.server().level.getEntities().size();
        Game.useItemOn("archers_helicopter:uh_1d_sar_spawn_egg", 10.5, Level.GROUND_LEVEL, 3);
        assertEquals(before, Game.server().level.getEntities().size());
        assertEquals(before, Game.client().level.getEntities().size());

        // One tick is enough for the server to create the helicopter and for the client to receive
        // a copy carrying the same factory type, UH_1D_SAR.
        Game.tick(1);
        RideableEntity helicopter = (RideableEntity) Game.server().level.getEntities().stream()
                .filter(RideableEntity.class::isInstance).findFirst().orElseThrow();
        // Compared with exactly the Vec3 passed to useItemOn, so any offset of the spawn point
        // fails.
        assertEquals(new Vec3(10.5, Level.GROUND_LEVEL, 3), helicopter.m_20182_());
        assertInstanceOf(UH_1D_SAR.class, helicopter.factory);
        assertInstanceOf(UH_1D_SAR.class, onClient(helicopter).factory);
    }

    @Test
    void theSixComponentsAreSpawnedBoundAndPositionedOnBothSides() {
        RideableEntity helicopter = spawn(20, 0);
        RideableEntity copy = onClient(helicopter);
        assertBound(helicopter);
        assertBound(copy);
        // Checked on the client copy: each component must sit at the copy's position plus its
        // lathe's relative position, to within a distance of 1e-4.
        for (ComponentEntity component : components(copy)) {
            Vec3 expected = copy.m_20182_().m_82549_(component.getComponentFL().getRelativePosition());
            assertTrue(component.m_20182_().m_82546_(expected).m_82553_() < 1e-4, component.getID() + " at " + component.m_20182_());
        }
    }

    @Test
    void aPassengerTheHelicopterHasNoComponentForIsKilled() {
        RideableEntity helicopter = spawn(30, 0);
        ComponentEntity stray = ACHEntities.RIDEABLE_COMPONENT_ENTITY_TYPE.get().create(Game.server().level);
        stray.setID("stray");
        stray.m_146884_(helicopter.m_20182_());
        Game.server().level.m_7967_(stray);
        // The stray is put on the helicopter as a passenger, though its ID names none of the
        // factory's components.
        stray.m_7998_(helicopter, true);
        Game.rejoinWorld();
        Game.tick(3);
        for (Level level : List.of(Game.server().level, Game.client().level)) {
            assertTrue(level.getEntities().stream().noneMatch(e -> e instanceof ComponentEntity c && c.getID().equals("stray")));
        }
    }

    @Test
    void theServerSpawnsAndBindsOnlyTheComponentsAHelicopterLacksUnderTheirOwnIds() {
        RideableEntity helicopter = spawn(35, 0);
        RideableEntity other = spawn(35, 20);
        // Four requests that must all be refused: spawning an engine the helicopter already has,
        // spawning an ID it does not define, binding the other helicopter's engine, and binding
        // its own seat01 under the engine's ID.
        ACHMessages.sendToServer(new ComponentSpawnC2SPacket(helicopter.m_20148_(), "engine"));
        ACHMessages.sendToServer(new ComponentSpawnC2SPacket(helicopter.m_20148_(), "nothing"));
        ACHMessages.sendToServer(new ComponentSetupC2SPacket(helicopter.m_20148_(), component(other, "engine").m_20148_(), "engine"));
        ACHMessages.sendToServer(new ComponentSetupC2SPacket(helicopter.m_20148_(), component(helicopter, "seat01").m_20148_(), "engine"));
        Game.tick(2);
        // Both helicopters still hold six components under the six IDs, each with its own lathe,
        // which shows that none of the four requests took effect.
        assertBound(helicopter);
        assertBound(other);
    }

    @Test
    void interactingWithTheSeatPutsThePlayerOnItOnBothSides() {
        RideableEntity helicopter = spawn(40, 0);
        ComponentEntity seat = component(onClient(helicopter), "seat01");
        // The interaction names the client seat's entity number; after one tick the client player
        // rides that very copy and the server player rides the server's seat.
        Game.interact(seat.m_19879_());
        Game.tick(1);
        assertSame(seat, Game.client().f_91074_.m_20202_());
        assertSame(component(helicopter, "seat01"), Game.server().player.m_20202_());
    }

    @Test
    void thePilotsClientSyncsThePositionAndTheEngineModeToTheServer() throws Exception {
        RideableEntity helicopter = spawn(50, 0);
        RideableEntity copy = onClient(helicopter);
        // Moved on the client before anyone sits on the seat; two ticks later the server's
        // helicopter is still on the ground.
        copy.m_6034_(50, 70, 4);
        Game.tick(2);
        assertEquals(new Vec3(50, Level.GROUND_LEVEL, 0), helicopter.m_20182_());
        Game.interact(component(copy, "seat01").m_19879_());
        // The move is repeated once seated, together with a mode change on the client's engine
        // lathe; only these are expected to reach the server.
        copy.m_6034_(50, 70, 4);
        EngineFL clientEngine = (EngineFL) fl(copy).getcomponentFLByID("engine");
        clientEngine.setMode(EngineMode.Convenient);
        // The number of server-to-client sync packets sent before the two ticks; at least six more
        // must follow.
        int answers = ACHMessages.CHANNEL.getSentCount(CustomSyncableS2CPacket.class);
        Game.tick(2);
        assertEquals(new Vec3(50, 70, 4), helicopter.m_20182_());
        // engineMode is read by reflection from the server's engine lathe, with access checks
        // turned off.
        Field mode = EngineFL.class.getDeclaredField("engineMode");
        mode.setAccessible(true);
        assertEquals(EngineMode.Convenient, mode.get(fl(helicopter).getcomponentFLByID("engine")));
        assertTrue(ACHMessages.CHANNEL.getSentCount(CustomSyncableS2CPacket.class) >= answers + 6);
        assertTrue(TestGame.output().lines().noneMatch(line -> line.contains("CustomSyncableS2CPacket.<init>")));
    }

    @Test
    void thePoolListsTheHelicopterOfBothSidesUntilItsCopyLeaves() {
        RideableEntity helicopter = spawn(60, 0);
        RideableEntity copy = onClient(helicopter);
        // The pool keys entities by class and here holds the server helicopter and its client copy
        // in one list.
        List<Entity> pooled = CustomDynamicEntityPool.entityMap.get(RideableEntity.class);
        assertTrue(pooled.contains(helicopter));
        assertTrue(pooled.contains(copy));
        Game.kill(helicopter.m_19879_());
        Game.tick(2);
        // getOrDefault also accepts the class's entry being absent altogether; either way the copy
        // must be gone.
        assertTrue(!CustomDynamicEntityPool.entityMap.getOrDefault(RideableEntity.class, List.of()).contains(copy));
        assertTrue(TestGame.output().lines().noneMatch(line -> line.contains("CustomDynamicEntityPool.leave")));
    }

    @Test
    void killingTheHelicopterKillsItsComponentsAndThePlayerGetsOff() {
        RideableEntity helicopter = spawn(70, 0);
        Game.interact(component(onClient(helicopter), "seat01").m_19879_());
        Game.tick(1);
        // The helicopter is killed while the player is seated; two ticks later neither level has a
        // helicopter or component, and neither player rides anything.
        Game.kill(helicopter.m_19879_());
        Game.tick(2);
        for (Level level : List.of(Game.server().level, Game.client().level)) {
            assertTrue(level.getEntities().stream().noneMatch(e -> e instanceof RideableEntity || e instanceof ComponentEntity));
        }
        assertNull(Game.client().f_91074_.m_20202_());
        assertNull(Game.server().player.m_20202_());
    }

    @Test
    void rejoiningBringsTheHelicopterBackWithItsSixComponentsBound() {
        spawn(80, 0);
        // The number of spawn requests sent so far must not rise across the rejoin, so the six
        // components come back with the loaded helicopter rather than being requested anew.
        int spawnRequests = ACHMessages.CHANNEL.getSentCount(ComponentSpawnC2SPacket.class);
        Game.rejoinWorld();
        Game.tick(3);
        RideableEntity helicopter = (RideableEntity) Game.server().level.getEntities().stream()
                .filter(RideableEntity.class::isInstance).findFirst().orElseThrow();
        assertInstanceOf(UH_1D_SAR.class, helicopter.factory);
        assertBound(helicopter);
        assertBound(onClient(helicopter));
        assertEquals(spawnRequests, ACHMessages.CHANNEL.getSentCount(ComponentSpawnC2SPacket.class));
        // Exactly six components on the client rules out duplicates alongside the restored ones.
        assertEquals(6, Game.client().level.getEntities().stream().filter(ComponentEntity.class::isInstance).count());
        assertNotNull(Game.client().f_91074_);
    }
}
