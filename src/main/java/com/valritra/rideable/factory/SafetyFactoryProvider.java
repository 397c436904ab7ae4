/*
 * Declares a callback that receives a value of type T through getFct.
 */
package com.valritra.rideable.factory;

public interface SafetyFactoryProvider<T> {
    void getFct(T fct);
}
