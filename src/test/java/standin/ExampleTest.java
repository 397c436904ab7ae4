/*
 * Feeds scripted command lines to Example.run and checks the printed replies, reading chat lines
 * from TestGame's output.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.valritra.TestGame;

class ExampleTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private String type(String lines) throws Exception {
        // Reset so that each call returns only the replies to its own lines.
        printed.reset();
        Example.run(new BufferedReader(new StringReader(lines)), new PrintStream(printed, true));
        return printed.toString();
    }

    @AfterEach
    void clear() {
        TestGame.clearWorld();
    }

    @Test
    void aSessionSpawnsBoardsStartsClimbsAndReloads() throws Exception {
        // Started here, as this class has no @BeforeAll.
        TestGame.start();
        String spawned = type("use archers_helicopter:uh_1d_sar_spawn_egg 0 64 5\ntick 3\nentities\n");
        // Finds the seat's entity number in the entities listing, read from the start of its line.
        Matcher seat = Pattern.compile("(?m)^(\\d+) archers_helicopter:component_entity component=seat01 ").matcher(spawned);
        assertTrue(seat.find(), spawned);
        assertTrue(spawned.contains("player yaw="), spawned);

        String flown = type("interact " + seat.group(1) + "\nfly away\nhold engine_button_right 60\nhold collective_up 200\nentities\nreload\nquit\n");
        // An unknown command is reported, not fatal: the rest of the script still runs.
        assertTrue(flown.contains("cannot do 'fly away'"), flown);
        assertTrue(flown.contains("vehicle=" + seat.group(1)), flown);
        Matcher helicopter = Pattern.compile("(?m)^\\d+ archers_helicopter:rideable_entity pos=\\(\\S+, (\\S+), \\S+\\)").matcher(flown);
        // Spawned at y 64, the helicopter must be above 70 after the engine was started and the
        // collective held up.
        assertTrue(helicopter.find() && Double.parseDouble(helicopter.group(1)) > 70, flown);
        String chat = TestGame.output();
        assertTrue(chat.contains("[CHAT] Engine successfully started."));
        assertTrue(chat.contains("[CHAT] [valritra] You has reloaded the vehicle packs."));
    }
}
