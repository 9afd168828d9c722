/*
 * Holds the empty Client type that Network.init returns to callers.
 */
package com.obraren.tool.network.core;

public class Clients {
    public static class Client{}
}
