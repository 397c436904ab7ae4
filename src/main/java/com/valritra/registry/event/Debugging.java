/*
 * Each run call adjusts one slot of the testing array from key bindings: TEST_X, TEST_Y or TEST_Z
 * picks the slot, and TEST_DOWN or TEST_UP subtract or add num. When TEST_CHANGE's m_90859_ is
 * true they scale num instead, from 1 to 0.1 or 10.
 */
package com.valritra.registry.event;

import com.valritra.registry.keybind.KeyBinding;

public class Debugging
{
    public static double[] testing = {0, 0, 0};
    public static int chosenIndex = 0;

    private static double num = 1;

    public static void run()
    {
        if (KeyBinding.TEST_X.m_90857_()) { chosenIndex = 0; }
        if (KeyBinding.TEST_Y.m_90857_()) { chosenIndex = 1; }
        if (KeyBinding.TEST_Z.m_90857_()) { chosenIndex = 2; }
        if (KeyBinding.TEST_DOWN.m_90857_())
        {
            if (KeyBinding.TEST_CHANGE.m_90859_()) { num *= 0.1; System.out.println("num " + num); }
            else { testing[chosenIndex] -= num; }
        }
        if (KeyBinding.TEST_UP.m_90857_())
        {
            if (KeyBinding.TEST_CHANGE.m_90859_()) { num *= 10; System.out.println("num " + num); }
            else { testing[chosenIndex] += num; }
        }
    }
}
