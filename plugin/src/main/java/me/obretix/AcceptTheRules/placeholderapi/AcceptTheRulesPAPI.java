/*
 * Exposes rule-acceptance data as PlaceholderAPI placeholders, under an identifier built from the
 * plugin's lowercased prefix. Both request callbacks reduce the player to a name, which is empty
 * when no player is given, and pass it to one resolver. The resolver reads per-player data or
 * rules state from the shared MasterHandler.
 */
package me.obretix.AcceptTheRules.placeholderapi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.obretix.AcceptTheRules.Base.MasterHandler;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class AcceptTheRulesPAPI extends PlaceholderExpansion {

    private MasterHandler service;

    public AcceptTheRulesPAPI(MasterHandler service) {
        this.service = service;
    }

    @Override
    public String getIdentifier() {
        return service.getPlugin().getDescription().getPrefix().toLowerCase();
    }

    @Override
    public String getAuthor() {
        return service.getPlugin().getDescription().getAuthors().toString();
    }

    @Override
    public String getVersion() {
        return service.getPlugin().getDescription().getVersion();
    }

    /**
     * Returning true keeps this expansion registered when PlaceholderAPI reloads its expansions.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        String name = "";
        if (player != null) {
            name = player.getName();
        }
        return getValueFromPlaceholder(params, name);
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        String name = "";
        if (player != null) {
            name = player.getName();
        }

        return getValueFromPlaceholder(params, name);
    }

    private String getValueFromPlaceholder(String params, String playername) {
        String retValue = "";

        // The first underscore-separated part selects the option, so "accepted_Steve" gives the
        // options "accepted" and "Steve".
        String[] options = params.split("_");
        String name = playername;

        // A player name given after the option (e.g. "accepted_<name>") overrides the requesting player
        if (options.length >= 2) {
            // Stripping the option prefix, rather than taking options[1], keeps names with
            // underscores whole: "accepted_Some_Name" yields "Some_Name".
            name = params.replace(options[0] + "_", "").trim();
        }

        // The option is matched case-insensitively, but the name keeps its case. Unknown options
        // return the empty string.
        switch (options[0].toLowerCase()) {
            case "accepted":
                retValue = String.valueOf(service.getPlayerData(name).isAccepted());
                break;
            case "accepteddate":
                retValue = String.valueOf(service.getPlayerData(name).getAcceptedDate());
                break;
            case "version":
                retValue = service.getPlayerData(name).getVersion();
                break;
            // The last two options ignore the player name entirely.
            case "currentversion":
                retValue = service.rulesHandler.getVersion();
                break;
            case "rulesamount":
                retValue = String.valueOf(service.rulesHandler.getRules().size());
                break;
        }

        return retValue;
    }
}
