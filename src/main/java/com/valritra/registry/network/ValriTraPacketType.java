/*
 * Kinds of sync message; sent by name and parsed back with valueOf.
 */
package com.valritra.registry.network;

public enum ValriTraPacketType {Active, Event, ComponentActive}
