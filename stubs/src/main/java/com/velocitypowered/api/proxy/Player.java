// Stand-in for Velocity's connected player interface.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import java.util.Optional;
import java.util.UUID;

public interface Player extends CommandSource {
    String getUsername();

    UUID getUniqueId();

    Optional<ServerConnection> getCurrentServer();
}
