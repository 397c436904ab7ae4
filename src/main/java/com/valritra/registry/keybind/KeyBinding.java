/*
 * Defines the mod's keyboard mappings as static constants and hands all of them to the Forge
 * key-mapping registration event. Each mapping takes its name from factoryKeyBuilder, is limited
 * to the in-game conflict context, has a key-symbol code as its default key and shares the single
 * category KEY_CATEGORY_EXAMPLE. The constants are created once, when the class loads, so the
 * instances that register adds to the event are the same objects any other code reads. A mapping
 * shows up in the controls list only if it is passed to the event in register.
 */
package com.valritra.registry.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;

/**
 * Holds only static members, so it is used through its constants and static methods and never
 * needs to be instantiated.
 */
public class KeyBinding{
    /**
     * Category key shared by every mapping below, so all of them are listed together under one
     * heading in the controls screen.
     */
    public static final String KEY_CATEGORY_EXAMPLE = "key.category.archers_helicopter.example";
    /**
     * Prefixes a short key with the mod's namespace: "cyclic_push" becomes
     * "key.archers_helicopter.cyclic_push". The result is the mapping's name and translation key,
     * so each short key should be unique among the mappings.
     */
    public static String factoryKeyBuilder(String key){
        return "key.archers_helicopter." + key;
    }

    /**
     * The fourth argument is the default key, a key-symbol code as selected by
     * InputConstants.Type.KEYSYM; players can rebind it, so other code should read the mapping
     * rather than the raw code.
     */
    public static final KeyMapping CYCLIC_PUSH = new KeyMapping(factoryKeyBuilder("cyclic_push"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 74, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping CYCLIC_PULL = new KeyMapping(factoryKeyBuilder("cyclic_pull"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 78, KEY_CATEGORY_EXAMPLE);

    public static final KeyMapping CYCLIC_LEFT = new KeyMapping(factoryKeyBuilder("cyclic_left"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 66, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping CYCLIC_RIGHT = new KeyMapping(factoryKeyBuilder("cyclic_right"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 77, KEY_CATEGORY_EXAMPLE);

    public static final KeyMapping COLLECTIVE_UP = new KeyMapping(factoryKeyBuilder("collective_up"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 265, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping COLLECTIVE_DOWN = new KeyMapping(factoryKeyBuilder("collective_down"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 264, KEY_CATEGORY_EXAMPLE);

    public static final KeyMapping RUDDER_LEFT = new KeyMapping(factoryKeyBuilder("collective_left"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 263, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping RUDDER_RIGHT = new KeyMapping(factoryKeyBuilder("collective_right"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 262, KEY_CATEGORY_EXAMPLE);

    public static final KeyMapping ENGINE_BUTTON_RIGHT = new KeyMapping(factoryKeyBuilder("engine_button_right"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 346, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping MENU_BUTTON = new KeyMapping(factoryKeyBuilder("menu_button"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 79, KEY_CATEGORY_EXAMPLE);


    /**
     * The TEST_ mappings are registered in the same way as the others, so they also appear in the
     * controls screen.
     */
    public static final KeyMapping TEST_X = new KeyMapping(factoryKeyBuilder("test_x"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 260, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping TEST_Y = new KeyMapping(factoryKeyBuilder("test_y"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 268, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping TEST_Z = new KeyMapping(factoryKeyBuilder("test_z"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 266, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping TEST_DOWN = new KeyMapping(factoryKeyBuilder("test_down"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 261, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping TEST_UP = new KeyMapping(factoryKeyBuilder("test_up"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 267, KEY_CATEGORY_EXAMPLE);
    public static final KeyMapping TEST_CHANGE = new KeyMapping(factoryKeyBuilder("test_change"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 269, KEY_CATEGORY_EXAMPLE);
    /**
     * Adds each of the sixteen constants to the event; a constant declared above but left out here
     * would never be registered.
     */
    public static void register(RegisterKeyMappingsEvent event){
        event.register(CYCLIC_PUSH);
        event.register(CYCLIC_PULL);
        event.register(CYCLIC_LEFT);
        event.register(CYCLIC_RIGHT);
        event.register(COLLECTIVE_UP);
        event.register(COLLECTIVE_DOWN);
        event.register(RUDDER_LEFT);
        event.register(RUDDER_RIGHT);
        event.register(ENGINE_BUTTON_RIGHT);
        event.register(MENU_BUTTON);

        event.register(TEST_X);
        event.register(TEST_Y);
        event.register(TEST_Z);
        event.register(TEST_DOWN);
        event.register(TEST_UP);
        event.register(TEST_CHANGE);
    }
}
