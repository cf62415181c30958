// Stand-in for the Floodgate API: an online Bedrock player.
package org.geysermc.floodgate.api.player;

import java.util.UUID;

public interface FloodgatePlayer {
    String getUsername();
    UUID getCorrectUniqueId();
}
