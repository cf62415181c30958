// Stand-in for Velocity's link between a player and a backend server.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.proxy.server.RegisteredServer;

public interface ServerConnection {
    RegisteredServer getServer();
}
