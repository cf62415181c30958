// Stand-in for Velocity's registered backend server.
package com.velocitypowered.api.proxy.server;

public interface RegisteredServer {
    ServerInfo getServerInfo();
}
