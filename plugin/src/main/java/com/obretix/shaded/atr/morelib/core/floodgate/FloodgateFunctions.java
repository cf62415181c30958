package com.obretix.shaded.atr.morelib.core.floodgate;

import com.obretix.shaded.atr.morelib.core.functions.CoreFunctions;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.geysermc.floodgate.api.FloodgateApi;

public class FloodgateFunctions {
    private boolean isInstalled;
    private FloodgateApi floodgateApi;
    private CoreFunctions functions;

    public FloodgateFunctions(CoreFunctions functions) {
        // Only Spigot sets the API and the flag. On any other platform isInstalled stays false, so
        // every check returns false.
        switch (functions.getSoftware()) {
            case SPIGOT -> {
                floodgateApi = FloodgateApi.getInstance();
                isInstalled = Bukkit.getPluginManager().getPlugin("floodgate") != null;
            }
        }
    }

    /**
     * Check if the player is a floodgate user.
     *
     * @param uuid the UUID of the player
     * @return true if a floodgate player is online
     */
    public boolean isFloodgateUser(UUID uuid) {
        // Keeps floodgateApi from being used when the plugin is absent.
        if (!isInstalled)
            return false;
        return floodgateApi.getPlayer(uuid) != null;
    }
}
