package com.obretix.shaded.atr.morelib.server.velocity;

import com.velocitypowered.api.proxy.ProxyServer;

/**
 * A class that represents a Velocity Command.
 */
public class VelocityCommand {
    /**
     * Executes a Velocity command.
     *
     * @param command The command to execute
     * @param server  The Velocity proxy server
     */
    public static void execute(String command, Object server) {
        ProxyServer proxyServer = (ProxyServer) server;
        // Runs as the console source and asynchronously, so this returns before the command
        // finishes and its result is not checked here.
        proxyServer.getCommandManager().executeAsync(proxyServer.getConsoleCommandSource(), command);
    }
}
