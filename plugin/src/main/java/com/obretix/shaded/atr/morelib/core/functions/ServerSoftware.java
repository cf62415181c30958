/*
 * Names the server platforms that the library's platform switches branch on.
 */
package com.obretix.shaded.atr.morelib.core.functions;

public enum ServerSoftware {
    SPIGOT,
    BUNGEECORD,
    NEOFORGE,
    VELOCITY,
    SPONGE,
    FORGE,
    FABRIC
}
