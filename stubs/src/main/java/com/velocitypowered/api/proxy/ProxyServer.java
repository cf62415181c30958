// Stand-in for Velocity's proxy server interface: only the members the morelib Velocity classes call.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import java.util.Collection;
import java.util.Optional;

public interface ProxyServer {
    Optional<Player> getPlayer(String username);

    Collection<Player> getAllPlayers();

    CommandManager getCommandManager();

    ConsoleCommandSource getConsoleCommandSource();
}
