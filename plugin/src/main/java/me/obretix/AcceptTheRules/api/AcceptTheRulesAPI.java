package me.obretix.AcceptTheRules.api;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.obretix.AcceptTheRules.ATR;
import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bukkit.Bukkit;

public class AcceptTheRulesAPI {

    private ATR plugin;
    private MasterHandler fileHandler;
    /**
     * This is the API's own version, not the plugin's.
     */
    private final String API_VERSION = "1.1";
    private FunctionHandler function;

    public AcceptTheRulesAPI() {
        // The plugin must already be loaded under the name "AcceptTheRules". Bukkit returns null
        // for an unknown plugin name, and then the next line throws a NullPointerException.
        plugin = (ATR) Bukkit.getServer().getPluginManager().getPlugin("AcceptTheRules");
        fileHandler = plugin.getMasterHandler();
        // The FunctionHandler wraps the same MasterHandler that this API reads from.
        function = new FunctionHandler(fileHandler);
    }

    /**
     * Gets by you running API version.
     *
     * @return The version of the API you are running.
     */
    public String getAPIVersion() {
        return API_VERSION;
    }

    /**
     * Checks whether or not the given player has accepted the rules or not.
     *
     * @param uuid The Player UUID in question.
     * @return Whether or not the player has accepted the rules.
     */
    public boolean hasAcceptedTheRules(String uuid) {
        // Null or empty input returns false without touching the database.
        if (uuid == null || uuid.isEmpty()) return false;
        // A player with no stored data counts as not having accepted. Player data is only read
        // after this existence check.
        if (fileHandler.database.playerDataExists(uuid)) {
            return function.hasAccepted(fileHandler, uuid);
        }
        return false;
    }

    /**
     * Checks whether or not the given player has accepted the rules or not.
     *
     * @param uuid The Player UUID in question.
     * @return Whether or not the player has accepted the rules.
     */
    public boolean hasAcceptedTheRules(UUID uuid) {
        // All UUID overloads look players up by UUID.toString(), the lowercase hyphenated form.
        // String callers must pass that same form to reach the same record.
        if (uuid == null) return false;
        return hasAcceptedTheRules(uuid.toString());
    }

    /**
     * Gets the date/time the player has accepted the rules.
     *
     * @param uuid The Player UUID in question.
     * @return Date that the player accepted the rules
     */
    public Date getAcceptedDate(String uuid) {
        if (uuid == null || uuid.isEmpty()) return null;
        if (fileHandler.database.playerDataExists(uuid)) {
            // Null means either no input or an unknown player, and callers cannot tell these
            // apart.
            return fileHandler.database.getPlayerData(uuid).getAcceptedDate();
        }
        return null;
    }

    /**
     * Gets the date/time the player has accepted the rules.
     *
     * @param uuid The Player UUID in question.
     * @return Date that the player accepted the rules
     */
    public Date getAcceptedDate(UUID uuid) {
        if (uuid == null) return null;
        return getAcceptedDate(uuid.toString());
    }

    /**
     * Gets the version at which the player accepted the rules.
     *
     * @param uuid The Player UUID in question.
     * @return Version of the rule set a player accepted.
     */
    public String getAcceptedRulesVersion(String uuid) {
        if (uuid == null || uuid.isEmpty()) return null;
        if (fileHandler.database.playerDataExists(uuid)) {
            return fileHandler.database.getPlayerData(uuid).getVersion();
        }
        return null;
    }

    /**
     * Gets the version at which the player accepted the rules.
     *
     * @param uuid The Player UUID in question.
     * @return Version of the rule set a player accepted.
     */
    public String getAcceptedRulesVersion(UUID uuid) {
        if (uuid == null) return null;
        return getAcceptedRulesVersion(uuid.toString());
    }

    /**
     * Gets the current rule set version.
     *
     * @return Current version of loaded rule set.
     */
    public String getCurrentRulesVersion() {
        // Compare this with getAcceptedRulesVersion to find players who accepted an older rule
        // set.
        return fileHandler.rulesHandler.getVersion();
    }

    /**
     * Gets the name of the player at the given UUID.
     *
     * @param uuid The Player UUID in question.
     * @return Name of the Player at the UUID.
     */
    public String getPlayerName(String uuid) {
        if (uuid == null || uuid.isEmpty()) return null;
        if (fileHandler.database.playerDataExists(uuid)) {
            return fileHandler.database.getPlayerData(uuid).getName();
        }
        return null;
    }

    /**
     * Gets the name of the player at the given UUID.
     *
     * @param uuid The Player UUID in question.
     * @return Name of the Player at the UUID.
     */
    public String getPlayerName(UUID uuid) {
        if (uuid == null) return null;
        return getPlayerName(uuid.toString());
    }

    /**
     * Gets a list of the rules loaded in to memory.
     *
     * @return All loaded rules in memory.
     */
    public List<String> getRules() {
        return fileHandler.rulesHandler.getRules();
    }
}
