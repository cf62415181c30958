package com.obretix.shaded.atr.morelib.core;

//Types of software that the plugin can run on.
public enum ServerSoftware {
    SPIGOT,

    BUNGEECORD,

    NEOFORGE,

    VELOCITY,

    SPONGE,
    FORGE,

    FABRIC
}
