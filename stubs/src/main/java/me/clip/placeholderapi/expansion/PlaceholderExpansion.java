// Stand-in for PlaceholderAPI: an expansion that answers the placeholders of one identifier.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import standin.Server;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();

    public boolean persist() { return false; }

    public String onRequest(OfflinePlayer player, String params) {
        return player instanceof Player p && p.isOnline() ? onPlaceholderRequest(p, params) : null;
    }

    public String onPlaceholderRequest(Player player, String params) { return null; }

    // Replaces an expansion registered under the same identifier.
    public boolean register() {
        Server.current().expansions.put(getIdentifier().toLowerCase(), this);
        return true;
    }
}
