/*
 * Routes player messages and broadcasts to the sender class of the platform in use, chosen by the
 * player's or the given software value. Platforms with no branch receive nothing, and no error is
 * raised.
 */
package com.obretix.shaded.atr.morelib.core.player;

import com.obretix.shaded.atr.morelib.core.functions.ServerSoftware;
import com.obretix.shaded.atr.morelib.server.bungee.SendBungeeMessage;
import com.obretix.shaded.atr.morelib.server.spigot.SendSpigotMessage;
import com.obretix.shaded.atr.morelib.server.velocity.SendVelocityMessage;

public class MessageSender {
    public static void send(CorePlayer corePlayer, String message) {
        // Throws if the player's software was never set, because a switch on a null enum fails.
        switch (corePlayer.getSoftware()) {
            case SPIGOT -> SendSpigotMessage.send(corePlayer, message);
            case BUNGEECORD -> SendBungeeMessage.send(corePlayer, message);
            case VELOCITY -> SendVelocityMessage.send(corePlayer, message);
        }
    }

    public static void cleanSend(CorePlayer corePlayer, String message) {
        switch (corePlayer.getSoftware()) {
            case SPIGOT -> SendSpigotMessage.cleanSend(corePlayer, message);
            case BUNGEECORD -> SendBungeeMessage.cleanSend(corePlayer, message);
            case VELOCITY -> SendVelocityMessage.cleanSend(corePlayer, message);
        }
    }

    /**
     * Only Spigot and Velocity have broadcast branches. Velocity also needs the server object,
     * which the Spigot branch does not use.
     */
    public static void broadcast(ServerSoftware software, String message, Object server) {
        switch (software) {
            case SPIGOT -> SendSpigotMessage.broadcast(message);
            case VELOCITY -> SendVelocityMessage.broadcast(server, message);
        }
    }
}
