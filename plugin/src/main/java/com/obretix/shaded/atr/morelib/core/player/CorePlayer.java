/*
 * Wraps a player or another command sender behind one platform-neutral API. Permission, world,
 * online, inventory and message calls go to the Spigot, BungeeCord or Velocity helpers chosen by
 * the stored software. ORMLite stores only uuid and name, while the platform, sender handle and
 * service are neither persisted nor serialized. A player loaded from the database or built with
 * the no-argument constructor therefore needs setSoftware before platform calls, since a switch on
 * a null software throws. A null uuid marks a sender that is not a player.
 */
package com.obretix.shaded.atr.morelib.core.player;

import com.obretix.shaded.atr.morelib.core.functions.CoreFunctions;
import com.obretix.shaded.atr.morelib.core.functions.ServerSoftware;
import com.obretix.shaded.atr.morelib.server.bungee.BungeeFunctions;
import com.obretix.shaded.atr.morelib.server.spigot.SpigotFunctions;
import com.obretix.shaded.atr.morelib.server.velocity.VelocityFunctions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

public abstract class CorePlayer implements CorePlayerEvents {
    @DatabaseField(id = true)
    protected UUID uuid;

    @DatabaseField(dataType = DataType.STRING)
    protected String name;

    @DatabaseField(persisted = false)
    protected transient ServerSoftware software;

    @DatabaseField(persisted = false)
    protected transient Object sender;

    @DatabaseField(persisted = false)
    protected transient CoreFunctions service;

    /**
     * ORMLite builds rows through a no-argument constructor.
     */
    public CorePlayer() {

    }

    /**
     * The platform is copied from service at construction, so a later change to the service's
     * software does not reach this player.
     */
    public CorePlayer(CoreFunctions service, UUID uuid, String name, Object sender) {
        this.uuid = uuid;
        this.name = name;
        this.sender = sender;
        this.software = service.getSoftware();
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getSender() {
        return sender;
    }

    public void setSender(Object sender) {
        this.sender = sender;
    }

    public boolean hasPermission(String permission) {
        // A sender with no uuid is not a player and is granted every permission.
        if (this.uuid == null) {
            return true;
        }
        switch (this.software) {
            case SPIGOT -> {
                return SpigotFunctions.hasPermission(this, permission);
            }
            case BUNGEECORD -> {
                return BungeeFunctions.hasPermission(this, permission);
            }
            case VELOCITY -> {
                return VelocityFunctions.hasPermission(this, permission);
            }
        }
        // Platforms without a branch are denied.
        return false;
    }

    public String getWorldName() {
        switch (software) {
            case SPIGOT -> {
                return SpigotFunctions.getWorldName(this);
            }
            case BUNGEECORD -> {
                return BungeeFunctions.getWorldName(this);
            }
            case VELOCITY -> {
                return VelocityFunctions.getWorldName(this);
            }
        }
        // Other platforms report the default name world.
        return "world";
    }

    public void sendMessage(String msg) {
        // The subclass's placeholders are applied first. A null or empty result falls back to the
        // raw text, so placeholder handling that returns nothing cannot blank a non-empty message.
        String message = onPlaceholder(msg);
        if (message == null || message.isEmpty())
            message = msg;
        MessageSender.send(this, message);
    }

    /**
     * Goes to the platform's clean sender without running onPlaceholder.
     */
    public void sendCleanMessage(String msg) {
        MessageSender.cleanSend(this, msg);
    }

    public ServerSoftware getSoftware() {
        return software;
    }

    public void setSoftware(ServerSoftware software) {
        this.software = software;
    }

    public CoreFunctions getService() {
        return service;
    }

    public void setService(CoreFunctions service) {
        this.service = service;
    }

    public boolean isPlayer() {
        return this.uuid != null;
    }

    public boolean isOnline() {
        switch (software) {
            case SPIGOT -> {
                return SpigotFunctions.isPlayerOnline(this);
            }
            case BUNGEECORD -> {
                return BungeeFunctions.isPlayerOnline(this);
            }
            case VELOCITY -> {
                return VelocityFunctions.isPlayerOnline(this);
            }
        }
        return false;
    }

    public boolean hasInventorySpace() {
        switch (software) {
            case SPIGOT -> {
                return SpigotFunctions.hasInventorySpace(this);
            }
            // BungeeCord and Velocity are proxies with no inventories, so they report space, while
            // other platforms without a branch report none.
            case BUNGEECORD, VELOCITY -> {
                return true;
            }
        }
        return false;
    }
}
