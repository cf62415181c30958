// Stand-in for the Floodgate API: an online Bedrock player.
package org.geysermc.floodgate.api.player;

public interface FloodgatePlayer {
}
