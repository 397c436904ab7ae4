/*
 * Tests Config against the shared game's config directory. The common TOML file is edited on disk,
 * reloaded through Game.loadConfigs, and read back from Config's static fields. loadConfig is
 * driven with JSON files written beside that file. After each test the common file is deleted and
 * reloaded, so the next test starts from the spec's defaults.
 */
package com.valritra.registry.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valritra.TestGame;
import com.valritra.registry.item.ACHItems;

import standin.Game;

class ConfigTest {
    private static Path configDir;
    private static Path commonFile;

    @BeforeAll
    static void start() throws Exception {
        configDir = TestGame.start().resolve("config");
        commonFile = configDir.resolve("archers_helicopter-common.toml");
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        // With the file gone, the reload rewrites it from the spec, so one test's edits do not
        // carry into the next.
        Files.delete(commonFile);
        Game.loadConfigs(true);
    }

    private static void edit(String key, String value) throws Exception {
        // (?m) makes ^ and $ match at each line break, so only the line that begins with the key
        // and " = " is replaced. The value is inserted verbatim, so a string must bring its own
        // TOML quotes.
        String text = Files.readString(commonFile).replaceAll("(?m)^" + key + " = .*$", key + " = " + value);
        Files.writeString(commonFile, text);
        // The reload is what makes Config.onLoad copy the new values into the static fields that
        // the tests read.
        Game.loadConfigs(true);
    }

    @Test
    void theCommonFileIsWrittenWithItsDefaultsAndComments() throws Exception {
        String text = Files.readString(commonFile);
        assertTrue(text.contains("magicNumber = 42"));
        assertTrue(text.contains("# A magic number"));
        // The range text comes from the bounds given to defineInRange: 0 and Integer.MAX_VALUE,
        // which is 2147483647.
        assertTrue(text.contains("Range: 0 ~ 2147483647"));
    }

    @Test
    void anEditedValueIsRead() throws Exception {
        edit("magicNumber", "7");
        // The escaped quotes make this a TOML string. Its trailing space must survive into
        // magicNumberIntroduction.
        edit("magicNumberIntroduction", "\"Number: \"");
        assertEquals(7, Config.magicNumber);
        assertEquals("Number: ", Config.magicNumberIntroduction);
    }

    @Test
    void invalidValuesFallBackToTheirDefaults() throws Exception {
        // -5 is below the minimum of 0, so the value falls back to 42, and the file on disk is
        // rewritten with it.
        edit("magicNumber", "-5");
        assertEquals(42, Config.magicNumber);
        assertTrue(Files.readString(commonFile).contains("magicNumber = 42"));
        // A string where a boolean is defined falls back to the default, true.
        edit("logDirtBlock", "\"yes\"");
        assertTrue(Config.logDirtBlock);
        // The name is a well-formed location, but no item is registered under it. validateItemName
        // therefore rejects it, and items ends up empty.
        edit("items", "[\"archers_helicopter:no_such_item\"]");
        assertEquals(Set.of(), Config.items);
    }

    @Test
    void anItemNameInItemsResolves() throws Exception {
        // The startup output has this line because TestGame's common file named example_item.
        assertTrue(TestGame.output().contains("ITEM >> example_item"));
        edit("items", "[\"archers_helicopter:example_item\"]");
        // The set must hold one element, and it must be the registered instance itself.
        assertEquals(1, Config.items.size());
        assertSame(ACHItems.EXAMPLE_ITEM.get(), Config.items.iterator().next());
    }

    @Test
    void loadConfigWritesAMissingFileWithTheDefaults() throws Exception {
        // testNumber is set to 5 so the written JSON can be told apart from a fresh object.
        VehicleConfiData defaults = new VehicleConfiData();
        defaults.testNumber = 5;
        // For a missing file, loadConfig returns the very object it was given, not a copy.
        assertSame(defaults, Config.loadConfig("missing.json", defaults));
        // Pretty printing puts a space after the colon, which is why the search text includes one.
        assertTrue(Files.readString(configDir.resolve("missing.json")).contains("\"testNumber\": 5"));
    }

    @Test
    void loadConfigReadsTheFileIntoTheDefaultsClass() throws Exception {
        // Only factoryName is given. Gson builds the object through VehicleConfiData's no-argument
        // constructor, so absent fields keep their initial values, as the 2333 check below
        // expects.
        Files.writeString(configDir.resolve("read.json"), "{\"factoryName\": \"uh_1d_sar\"}");
        VehicleConfiData read = (VehicleConfiData) Config.loadConfig("read.json", new VehicleConfiData());
        assertEquals("uh_1d_sar", read.factoryName);
        assertEquals(2333, read.testNumber);
    }

    @Test
    void aMalformedFileGivesTheDefaults() throws Exception {
        // The JSON stops after the colon, so parsing fails. loadConfig then logs an error and
        // returns the same defaults object.
        Files.writeString(configDir.resolve("broken.json"), "{\"testNumber\": ");
        VehicleConfiData defaults = new VehicleConfiData();
        assertSame(defaults, Config.loadConfig("broken.json", defaults));
        assertTrue(TestGame.output().contains("Cannot read the config file"));
    }
}
