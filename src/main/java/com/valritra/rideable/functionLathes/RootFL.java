/*
 * Base of the FL class chain, giving every subclass a keyEvent hook that does nothing here.
 */
package com.valritra.rideable.functionLathes;

/**
 *     RootFL是所有FunctionLathe的父类。
 * <p>
 *
 */

public class RootFL {
    public void keyEvent() {
    }
}
