/*
 * Drives the helicopter end to end through Game. It spawns the helicopter with the spawn item,
 * boards a seat, holds keys tick by tick, and reads the client's entity copies, the drawn frame
 * and chat. Tests cover engine start and stop, sinking and climbing, momentum from keys and while
 * moving, the ground cushion, mouse look, drawing, vehicle-pack reloads with their permission
 * check, the debug keys and the creative tabs. Chat checks read only the lines added after a
 * remembered size of Player.CHAT, so earlier messages are ignored.
 */
package com.valritra.rideable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.valritra.TestGame;
import com.valritra.registry.config.CustomDataBus;
import com.valritra.registry.entity.model.OBJModelRegistry;
import com.valritra.registry.event.Debugging;
import com.valritra.registry.item.ACHItems;
import com.valritra.registry.network.ACHMessages;
import com.valritra.registry.network.packet.VehiclePackRloadEventC2SPacket;
import com.valritra.rideable.entites.ComponentEntity;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.functionLathes.component.engine.EngineFL;
import com.valritra.rideable.functionLathes.component.propeller.PropellerBase;
import com.valritra.utils.math.angle.Angle;
import com.valritra.utils.physics.PhysicsEngine;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;

import standin.Game;

/** The helicopter as the player flies, sees and reloads it, through the stand-in client. */
class HelicopterClientTest extends InTheWorld {
    /** Spawns the helicopter where the spawn item is used (on a block at that height) and boards its seat; the client's copy. */
    static RideableEntity boarded(double x, double y, double z) {
        Game.useItemOn("archers_helicopter:uh_1d_sar_spawn_egg", x, y, z);
        // The ticks give the spawn time to reach the client's level before the search.
        Game.tick(3);
        // Takes the first RideableEntity the client holds. orElseThrow fails the test if none has
        // arrived.
        RideableEntity copy = (RideableEntity) Game.client().level.getEntities().stream()
                .filter(RideableEntity.class::isInstance).findFirst().orElseThrow();
        // Interacts with the component named seat01, passing its m_19879_ value.
        Game.interact(component(copy, "seat01").m_19879_());
        Game.tick(1);
        return copy;
    }

    /** Holds a key, tick by tick, until the condition holds; whether it did within the ticks. */
    static boolean holdUntil(String key, BooleanSupplier done, int maxTicks) {
        KeyMapping mapping = Game.key(key);
        mapping.setDown(true);
        try {
            // The condition is tested before every tick, so one that already holds costs no ticks.
            // At most maxTicks ticks pass.
            for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) Game.tick(1);
        } finally {
            // Releasing the key in finally keeps an exception or an unmet condition from leaving
            // it held for the next test.
            mapping.setDown(false);
        }
        // The result is tested once more after release, so a condition met on the last tick still
        // counts.
        return done.getAsBoolean();
    }

    static boolean chatSaysAfter(int index, String line) {
        // Searches only from index to the end, which skips lines from before the recorded size.
        return Player.CHAT.subList(index, Player.CHAT.size()).contains(line);
    }

    static void startEngine() {
        // The chat size is recorded before the key is held, so an older start message cannot
        // satisfy the wait.
        int chat = Player.CHAT.size();
        assertTrue(holdUntil("engine_button_right", () -> chatSaysAfter(chat, "Engine successfully started."), 60));
        Game.tick(1);
    }

    static void assertFinite(RideableEntity helicopter) {
        // Checks each quaternion component separately, so a NaN or an infinity anywhere in either
        // rotation fails the test and is shown.
        for (Quaternionf rotation : List.of(fl(helicopter).totalRotation, fl(helicopter).rideablePhysicsObject.getCurrentRotate())) {
            assertTrue(Float.isFinite(rotation.x) && Float.isFinite(rotation.y) && Float.isFinite(rotation.z) && Float.isFinite(rotation.w), rotation.toString());
        }
        for (Entity entity : Game.client().level.getEntities()) {
            // The sum of the three values is non-finite whenever any one of them is NaN or
            // infinite, so one check covers all three.
            assertTrue(Double.isFinite(entity.m_20185_() + entity.m_20186_() + entity.m_20189_()), entity.m_20182_().toString());
        }
    }

    @Test
    void theEngineKeyStartsAndLaterStopsTheEngineAndTheRotorFollows() {
        RideableEntity helicopter = boarded(5, Level.GROUND_LEVEL, 5);
        startEngine();
        EngineFL engine = (EngineFL) fl(helicopter).getcomponentFLByID("engine");
        assertEquals(engine.getMaximumRevSpeed(), engine.getRevolutionSpeed());
        // The main propeller must match the engine's maximum as well, so the rotor follows the
        // engine.
        assertEquals(engine.getMaximumRevSpeed(), fl(helicopter).getcomponentFLByID("mainPropeller").getRevolutionSpeed());

        int chat = Player.CHAT.size();
        // Pressing the same key again stops the engine. This wait allows 400 ticks, against 60 for
        // starting.
        assertTrue(holdUntil("engine_button_right", () -> chatSaysAfter(chat, "Engine has been turned off."), 400));
        assertEquals(0, engine.getRevolutionSpeed());
    }

    @Test
    void withTheEngineOffTheHelicopterSinksToTheGroundAndStaysThere() {
        RideableEntity helicopter = boarded(5, 100, 5);
        // Allows up to 600 ticks to come down from 100, stopping as soon as m_20096_ reports true.
        for (int i = 0; i < 600 && !helicopter.m_20096_(); i++) Game.tick(1);
        assertEquals(Level.GROUND_LEVEL, helicopter.m_20186_(), 1e-6);
        // Forty more ticks must leave m_20186_ unchanged within 1e-6.
        Game.tick(40);
        assertEquals(Level.GROUND_LEVEL, helicopter.m_20186_(), 1e-6);
        assertFinite(helicopter);
    }

    @Test
    void withTheEngineOnCollectiveUpRaisesTheBladePitchToItsLimitAndTheHelicopterClimbs() {
        RideableEntity helicopter = boarded(5, Level.GROUND_LEVEL, 5);
        startEngine();
        PropellerBase rotor = (PropellerBase) fl(helicopter).getcomponentFLByID("mainPropeller");
        double limit = rotor.getAttackAngle().getUpperLimit().getArcAngleNum();
        // The 0.001 margin lets the wait end at the limit despite float rounding.
        assertTrue(holdUntil("collective_up", () -> rotor.getAttackAngle().getArcAngleNum() > limit - 0.001, 300));
        // Forty more ticks of holding must not carry the angle past its upper limit.
        Game.holdKey("collective_up", 40);
        assertTrue(rotor.getAttackAngle().getArcAngleNum() <= limit);
        assertTrue(helicopter.m_20186_() > Level.GROUND_LEVEL + 5, "at " + helicopter.m_20182_());
        assertFinite(helicopter);
        // At 45 degrees, f_82480_ of getForce must equal the speed squared over two. For example,
        // a revolution speed of 10 gives 50.
        rotor.setAttackAngle(new Angle(45));
        assertEquals(rotor.getRevolutionSpeed() * rotor.getRevolutionSpeed() / 2, rotor.getForce().f_82480_, 1e-6);
    }

    @Test
    void cyclicAndRudderKeysChangeTheMomentumAndSoTheRotation() {
        RideableEntity helicopter = boarded(5, Level.GROUND_LEVEL, 5);
        startEngine();
        // A copy, so later changes to totalRotation cannot move the baseline it is compared with.
        Quaternionf before = new Quaternionf(fl(helicopter).totalRotation);
        Game.holdKey("collective_left", 10);
        assertTrue(fl(helicopter).totalYMomentum > 0);
        Game.holdKey("cyclic_push", 10);
        assertTrue(fl(helicopter).totalZMomentum > 0);
        Game.tick(5);
        // Compares with a 1e-4 tolerance, so only a real change in rotation passes.
        assertFalse(before.equals(fl(helicopter).totalRotation, 1e-4f), fl(helicopter).totalRotation.toString());
        assertFinite(helicopter);
    }

    @Test
    void theStabilizersAddMomentumWhileTheHelicopterMoves() {
        RideableEntity helicopter = boarded(5, 150, 5);
        // Without the engine, ten ticks from 150 leave the helicopter moving, which is the
        // condition this test needs.
        Game.tick(10);
        assertTrue(helicopter.m_20184_().m_82553_() > 0);
        // Adding absolute values keeps momenta of opposite sign from cancelling out.
        double momentum = Math.abs(fl(helicopter).totalXMomentum) + Math.abs(fl(helicopter).totalYMomentum) + Math.abs(fl(helicopter).totalZMomentum);
        assertTrue(momentum > 0);
    }

    @Test
    void nearTheGroundTheTestComponentsCushionPushesTheHelicopterUp() {
        RideableEntity helicopter = boarded(5, 100, 5);
        ComponentEntity cushion = component(helicopter, "test");
        // Ticks until the test component is inside a block, giving up after 600.
        for (int i = 0; i < 600 && !PhysicsEngine.isEntityInsideBlock(cushion); i++) Game.tick(1);
        assertTrue(PhysicsEngine.isEntityInsideBlock(cushion));
        // The helicopter itself must not yet report m_20096_, so the push is tested in the air.
        assertFalse(helicopter.m_20096_());
        double falling = helicopter.m_20184_().f_82480_;
        assertTrue(falling < 0);
        // Exactly one server tick and then one client tick. After them, f_82480_ of the velocity
        // must rise above the negative value recorded before.
        Game.server().tick();
        Game.client().tick();
        assertTrue(helicopter.m_20184_().f_82480_ > falling);
        // Drawing a frame in this state must not throw.
        Game.client().renderFrame();
    }

    @Test
    void movingTheMouseTurnsTheSeatedPlayerWithinNinetyDegrees() {
        // Starts from position 0, 0, since the later values are read as positions.
        Game.moveMouse(0, 0);
        RideableEntity helicopter = boarded(5, Level.GROUND_LEVEL, 5);
        Player player = Game.client().f_91074_;
        Game.moveMouse(100, 20);
        Game.tick(1);
        // The expected values imply 0.1 degree per unit: 100 gives 10 and 20 gives 2.
        assertEquals(10, player.getYRot(), 1e-3);
        assertEquals(2, player.getXRot(), 1e-3);
        Game.moveMouse(2000, 20);
        Game.tick(1);
        // 2000 would give 200 degrees, but the turn stops at 90. Likewise -3000 stops at -90.
        assertEquals(90, player.getYRot(), 1e-3);
        Game.moveMouse(-3000, 20);
        Game.tick(1);
        assertEquals(-90, player.getYRot(), 1e-3);
        // Two m_20202_ steps from the player must lead to the helicopter.
        assertSame(helicopter, player.m_20202_().m_20202_());
        fl(helicopter).totalRotation.set(new Quaternionf().rotateZ((float) Math.toRadians(50)));
        Game.client().tick();
        // Rolling totalRotation by 50 degrees about Z adds to the earlier pitch: 2 + 50 = 52.
        assertEquals(52, player.getXRot(), 1e-3);
    }

    private static Vector3f rotorOffset() {
        List<ItemRenderer.DrawnItem> drawn = Game.client().itemRenderer.frame;
        Item body = OBJModelRegistry.uh_1d_body.get();
        Item rotor = OBJModelRegistry.uh_1d_main_propeller.get();
        Vector3f bodyAt = drawn.stream().filter(d -> d.item() == body).findFirst().orElseThrow().translation();
        // Subtracting the body's translation cancels where the helicopter itself is drawn, leaving
        // only the rotor's own placement.
        return drawn.stream().filter(d -> d.item() == rotor).findFirst().orElseThrow().translation().sub(bodyAt);
    }

    @Test
    void eachFrameDrawsBodyAndRotorsAndTheRotorTurnsWithTheEngine() {
        boarded(5, Level.GROUND_LEVEL, 5);
        List<Item> drawn = Game.client().itemRenderer.frame.stream().map(ItemRenderer.DrawnItem::item).toList();
        // The frame must list the body, the main rotor and the tiny rotor, in that order and
        // nothing else.
        assertEquals(List.of(OBJModelRegistry.uh_1d_body.get(), OBJModelRegistry.uh_1d_main_propeller.get(), OBJModelRegistry.uh_1d_tiny_propeller.get()), drawn);
        Vector3f still = rotorOffset();
        Game.tick(1);
        // With the engine off, the rotor's offset must not change from one tick to the next.
        assertTrue(still.equals(rotorOffset(), 1e-4f));

        startEngine();
        Vector3f turning = rotorOffset();
        Game.tick(1);
        assertFalse(turning.equals(rotorOffset(), 1e-4f));
        assertFalse(TestGame.output().contains("Missing item model"));
        // A helicopter spawned at x 305 must be absent from the last frame.
        RideableEntity far = onClient(spawn(305, 5));
        assertTrue(Game.client().lastFrame.stream().noneMatch(d -> d.entity() == far));
    }

    @Test
    void componentsAreDrawnWithTheirRotation() {
        RideableEntity helicopter = boarded(5, Level.GROUND_LEVEL, 5);
        startEngine();
        Game.holdKey("collective_left", 20);
        Vector3f camera = Game.client().f_91074_.getEyePosition().m_252839_();
        int checked = 0;
        for (Minecraft.Drawn drawn : Game.client().lastFrame) {
            if (!(drawn.entity() instanceof ComponentEntity component)) continue;
            // Expected pose: translate by the component's position relative to the camera, then
            // apply its rotation. The tolerance is 1e-3.
            Matrix4f expected = new Matrix4f().translate(component.m_20182_().m_252839_().sub(camera)).rotate(component.getRotation());
            assertTrue(expected.equals(drawn.pose(), 1e-3f), component.getID());
            assertFalse(component.getRotation().equals(new Quaternionf(), 1e-4f));
            checked++;
        }
        // Each component of this helicopter must be checked exactly once.
        assertEquals(components(helicopter).size(), checked);
    }

    @Test
    void aReloadReloadsTheVehiclePacksOnBothSidesOnceWithinTwentyTicks() throws Exception {
        assertTrue(RegisterClientReloadListenersEvent.REGISTERED.stream().anyMatch(l -> l.getClass().getName().startsWith("com.valritra.")));
        RideableEntity helicopter = boarded(5, Level.GROUND_LEVEL, 5);
        // Looks up the server's copy through m_6815_, using the client copy's m_19879_ value.
        RideableEntity onServer = (RideableEntity) Game.server().level.m_6815_(helicopter.m_19879_());
        Object clientFactory = helicopter.factory;
        Object serverFactory = onServer.factory;
        // The reload below must read testNumber 7 from this file.
        Files.writeString(TestGame.start().resolve("config/test.json"), "{\"testNumber\": 7, \"factoryName\": \"\"}");
        Game.tick(25);
        // The baselines for sends and chat are taken after the ticks, so only the reload that
        // follows is counted.
        int sends = ACHMessages.CHANNEL.getSentCount(VehiclePackRloadEventC2SPacket.class);
        int chat = Player.CHAT.size();

        Game.reloadResources();
        assertEquals(7, CustomDataBus.vehicleConfiData.testNumber);
        // Exactly one reload packet is sent, and exactly one line with the mod's prefix appears in
        // chat.
        assertEquals(sends + 1, ACHMessages.CHANNEL.getSentCount(VehiclePackRloadEventC2SPacket.class));
        assertEquals(List.of("[valritra] You has reloaded the vehicle packs."), Player.CHAT.subList(chat, Player.CHAT.size()).stream()
                .filter(line -> line.startsWith("[valritra]")).toList());
        assertNotSame(clientFactory, helicopter.factory);
        Game.tick(3);
        // The server's factory is replaced only after three more ticks, once the packet has been
        // handled.
        assertNotSame(serverFactory, onServer.factory);
        assertBound(helicopter);
        assertBound(onServer);

        Game.reloadResources();
        // A second reload straight after the first must send nothing more.
        assertEquals(sends + 1, ACHMessages.CHANNEL.getSentCount(VehiclePackRloadEventC2SPacket.class));
        // Removing the file keeps testNumber 7 out of the other tests.
        Files.delete(TestGame.start().resolve("config/test.json"));
    }

    @Test
    void onlyAnOperatorReloadsTheServersVehiclePacks() {
        RideableEntity onServer = spawn(5, 5);
        Object factory = onServer.factory;
        // Permission level 0 must make the server ignore the packet. The finally block restores
        // level 4 even if the check fails.
        Game.server().player.permissionLevel = 0;
        try {
            ACHMessages.sendToServer(new VehiclePackRloadEventC2SPacket());
            Game.tick(1);
            assertSame(factory, onServer.factory);
        } finally {
            Game.server().player.permissionLevel = 4;
        }
        ACHMessages.sendToServer(new VehiclePackRloadEventC2SPacket());
        Game.tick(1);
        assertNotSame(factory, onServer.factory);
    }

    @Test
    void theDebugKeysChooseAnAxisAndMoveItByTheStep() {
        // test_y selects index 1, and one tick of test_up adds the step of 1.
        Game.holdKey("test_y", 1);
        assertEquals(1, Debugging.chosenIndex);
        double start = Debugging.testing[1];
        Game.holdKey("test_up", 1);
        assertEquals(start + 1, Debugging.testing[1], 1e-9);

        Game.pressKey("test_change");
        // After test_change the step is 0.1. Two ticks of test_down lower the value by 0.1 only
        // once, giving start + 1 - 0.1.
        Game.holdKey("test_down", 2);
        assertTrue(TestGame.output().contains("num 0.1"));
        assertEquals(start + 1 - 0.1, Debugging.testing[1], 1e-9);

        Game.pressKey("test_change");
        // The next test_change brings back the step of 1. Two ticks of test_up add 1 once, giving
        // start + 2 - 0.1.
        Game.holdKey("test_up", 2);
        assertTrue(TestGame.output().contains("num 1.0"));
        assertEquals(start + 2 - 0.1, Debugging.testing[1], 1e-9);
        Game.holdKey("test_x", 1);
        assertEquals(0, Debugging.chosenIndex);
    }

    @Test
    void theVehiclesTabHoldsAndShowsTheSpawnItemAndTheSpawnEggTabListsIt() {
        Item spawnItem = ACHItems.UH_1D_SAR_SPAWN_EGG.get();
        Game.Tab vehicles = Game.creativeTabs().stream().filter(t -> t.key().location().getPath().equals("vehicles")).findFirst().orElseThrow();
        assertEquals("Vehicles", vehicles.tab().getDisplayName().getString());
        assertEquals(List.of(spawnItem), vehicles.items().stream().map(ItemStack::getItem).toList());
        assertSame(spawnItem, vehicles.tab().getIconItem().getItem());
        for (Game.Tab tab : Game.creativeTabs()) {
            boolean listed = tab.items().stream().anyMatch(stack -> stack.getItem() == spawnItem);
            // The spawn item must be listed in exactly two tabs: the one keyed f_256731_ and the
            // vehicles tab.
            assertEquals(tab.key() == CreativeModeTabs.f_256731_ || tab == vehicles || tab.key().equals(vehicles.key()), listed, tab.key().toString());
        }
        // At least one vanilla tab must exist, so the loop above covered more than the mod's own
        // tab.
        assertNotEquals(0, Game.creativeTabs().stream().filter(Game.Tab::isVanilla).count());
    }
}
