/*
 * Central table of constants for the plugin: file paths built from the JVM working directory,
 * dotted YAML keys for the settings, messages, rules and player data files, slash commands, text
 * placeholders, permission nodes, and dev_ fields holding literal default texts and values. Every
 * field is public static and not final, so each is set once in the class's static initializer and
 * could still be reassigned by any code. Static initializers run top to bottom, so fields built
 * from earlier ones depend on declaration order: the JDBC URL from the database path, dev_header
 * from the page tokens, and the prefixed messages from dev_atrPrefix.
 */
package me.obretix.AcceptTheRules.Base;

public class DefaultValue {
	
	//Path
	//files
	public static String configPath			= System.getProperty("user.dir") +	"/plugins/AcceptTheRules/settings.yml";
	/**
	 * Each path is resolved once when the class loads, from the directory the server process was
	 * started in, so the plugin folder is always taken as plugins/AcceptTheRules under that
	 * directory.
	 */
	public static String langPath			= System.getProperty("user.dir") +	"/plugins/AcceptTheRules/messages.yml";
	public static String rulesPath			= System.getProperty("user.dir") + 	"/plugins/AcceptTheRules/rules.yml";
	public static String playerDataPath		= System.getProperty("user.dir") + 	"/plugins/AcceptTheRules/playerData.yml";
	/**
	 * This points at the server's latest log, outside the plugin folder.
	 */
	public static String lastLogPath		= System.getProperty("user.dir") +	"/logs/latest.log";
	/**
	 * This is where the report archive is written; the dev_report text further down tells the
	 * admin to look for Report.zip in this same folder.
	 */
	public static String zipFilePath		= System.getProperty("user.dir") + 	"/plugins/AcceptTheRules/Report.zip";
	public static String infoPath			= System.getProperty("user.dir") +  "/plugins/AcceptTheRules/info.txt";
	/**
	 * The SQLite JDBC URL just below concatenates this path, so this line must stay above it; if
	 * moved below, the URL would be built while this field is still null and end in the text null.
	 */
	public static String playerDataDatabasePath= System.getProperty("user.dir")+"/plugins/AcceptTheRules/playerData.db";
	//connection
	public static String playerDataDatabase	= "jdbc:sqlite:" + playerDataDatabasePath;
	//update check; -Datr.updateUrl=... points it at another address
	public static String updateUrl			= System.getProperty("atr.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=");
	
	//Config
	//Menu
	public static String backButton			= "Menu.BackButton";
	/**
	 * Dotted keys name nested YAML sections, e.g. Menu.NextButton is the NextButton entry inside
	 * the Menu section. The forward field reads the key NextButton.
	 */
	public static String forwardButton		= "Menu.NextButton";
	public static String spaceButton		= "Menu.Space";
	public static String acceptButton		= "Menu.AcceptButton";
	public static String denyButton			= "Menu.DenyButton";
	
	//Page
	public static String pageRulesCooldown	= "Page.RulesCooldown";
	/**
	 * Read as a page size; the default further down, dev_rulesPerPage, is 4.
	 */
	public static String rulesPerPage		= "Page.RulesPerPage";
	
	//Commands
	public static String acceptedExecutes	= "Commands.AcceptedExecutes";
	public static String denyExecutes		= "Commands.DenyExecutes";
	/**
	 * The field is named whiteCMD, but the YAML key it points to is AllowedCommands.
	 */
	public static String whiteCMD			= "Commands.AllowedCommands";
	
	//StartMessage
	public static String sendStartMessage	= "StartMessage.Enable";
	public static String startMessageDelay	= "StartMessage.Delay";
	
	//Freeze
	public static String freezePlayer		= "Freeze.Enable";
	/**
	 * freezeTime points at the key MessageCooldown, so it holds the freeze message cooldown rather
	 * than a freeze duration; dev_freezeTime is 3.
	 */
	public static String freezeTime			= "Freeze.MessageCooldown";
	public static String freezeLookAround	= "Freeze.EnableLookAround";
	
	//Options
	public static String optionsSetAdventuremode = "Options.SetAdventureMode";
	/**
	 * SkipWorlds is read as a list, and its default is the one-element array below.
	 */
	public static String optionsSkipWorlds	= "Options.SkipWorlds";
	/**
	 * Default value for the Options.SkipWorlds key.
	 */
	public static String[] optionsSkipWorldsValue = {"example"};
	
	//preventions
	public static String blockChat			= "Prevent.Chat";
	public static String blockCommands		= "Prevent.Commands";
	public static String blockInteract		= "Prevent.Interact";
	/**
	 * This key also points at a MessageCooldown entry, but the one under the Prevent section
	 * rather than under Freeze.
	 */
	public static String blockCooldown		= "Prevent.MessageCooldown";
	
	//Parting
	public static String headerLine			= "Parting.Header";
	/**
	 * Parting keys hold separator lines drawn around pages, accept pages and player info.
	 */
	public static String footerLine			= "Parting.Footer";
	public static String defaultLine		= "Parting.Default";
	
	public static String acceptingHeader	= "Parting.AcceptPageHeader";
	public static String acceptingFooter	= "Parting.AcceptPageFooter";
	
	public static String PlayerInfoHeader	= "Parting.PlayerInfoHeader";
	public static String PlayerInfoFooter	= "Parting.PlayerInfoFooter";
	
	//period
	public static String periodEnabled		= "Period.Enable";
	/**
	 * Period.Days goes with Period.Enable above; the defaults further down are 90 days and
	 * disabled.
	 */
	public static String periodDays			= "Period.Days";
	
	//MySQL
	public static String sqlServer			= "MySQL.Host";
	/**
	 * The MySQL keys are only paths; the port key points at a value in the file like the others,
	 * and no connection data is stored in this class.
	 */
	public static String sqlDatabase		= "MySQL.Database";
	public static String sqlPort			= "MySQL.Port";
	public static String sqlUser			= "MySQL.Username";
	public static String sqlPassword		= "MySQL.Password";
	
	//Lang
	//Infos
	public static String langInfoPlayername	= "PlayerInfo.Playername";//Info information
	/**
	 * Keys for the labels shown in the player info view; their defaults are the dev_info texts
	 * further down.
	 */
	public static String langInfoAccepted	= "PlayerInfo.HasAccepted";
	public static String langInfoVersion	= "PlayerInfo.Version";
	public static String langInfoDate		= "PlayerInfo.Date";
	
	public static String langConfReloaded	= "Info.ReloadComplete";//String from the info section
	public static String langNoPlayer		= "Info.PlayerNotFound";
	/**
	 * YAML lookups match the key text exactly, so editing any key string here changes which entry
	 * existing files supply.
	 */
	public static String langNoPermision	= "Info.NoPermission";
	
	public static String langStartMessage	= "Message.StartMessage";//The standard start message
	public static String langAcceptText		= "Message.AcceptText";  //The message if you read the last rule
	public static String langFreezeMessage	= "Message.FreezeText";
	public static String langBlockChatMessage="Message.PreventChat";
	public static String langBlockCommandMessage="Message.PreventCommands";
	public static String langBlockInteractMessage="Message.PreventInteract";
	public static String langResetPlayer	= "Message.ResetPlayer";
	public static String langRulesCooldown	= "Message.RulesCooldown";
	public static String langReport			= "Message.Report";
	/**
	 * The key is spelled PrivatBypassInfoMessage, and existing messages files are matched against
	 * that exact spelling.
	 */
	public static String langPrivateAccpeted= "Message.PrivatBypassInfoMessage";
	public static String langBedrockTitle	= "Message.BedrockTitle";
	
	//Rules
	public static String rule_version		= "Version";
	/**
	 * Top-level keys of the rules file.
	 */
	public static String rule_rules			= "Rules";
	
	//PlayerData
	//general
	public static String playerVersion		= "Player.%1s.Version";
	/**
	 * These are format templates: String.format(playerVersion, id) fills %1s, giving
	 * Player.<id>.Version, so each player gets its own subsection.
	 */
	public static String playerHasAccepeted	= "Player.%1s.hasAccepted";
	public static String playerName			= "Player.%1s.Name";
	public static String playerDate			= "Player.%1s.AcceptedDate";

	//Commands
	public static String backCommand		= "/atrback ";//command after the + is the rule number
	/**
	 * The back and next commands end in a space so that a page number can be appended, e.g.
	 * "/atrnext " + 2 gives "/atrnext 2", which ATR.onCommand passes on as args[0]; the accept and
	 * deny commands carry no trailing space.
	 */
	public static String forwardCommand		= "/atrnext ";
	public static String acceptCommand		= "/atraccept";
	public static String denyCommand		= "/atrdeny";
	
	//General
	public static char colorCode			= '&';
	/**
	 * Filler text used where a value is not available.
	 */
	public static String notA				= "N/A";//nonAvalable
	/**
	 * Tokens left inside texts for later substitution, e.g. %player% in the execute commands
	 * below.
	 */
	public static String playerReplace		= "%player%";
	public static String pageReplace		= "%page%";
	/**
	 * These tokens stay literally inside texts; dev_header below embeds both.
	 */
	public static String maxPageReplace		= "%maxpage%";
	public static String dev_asPlayer		= "%asplayer%";
	/**
	 * A marker string for commands; it has no % signs, so format calls leave it unchanged.
	 */
	public static String forceCommandTag	= "*!*";//marks a command as forced
	
	//Permission
	public static String permUserRules		= "atr.user.rules";
	/**
	 * Here atr.admin.* is just a string; any wildcard meaning comes from the permission system
	 * that checks it.
	 */
	public static String permAdmin			= "atr.admin.*";
	public static String permATR			= "atr.admin.atr";
	public static String permReload			= "atr.admin.reload";
	public static String permHelp			= "atr.admin.help";
	public static String permPlayerInfo		= "atr.admin.playerInfo";
	public static String permInfo			= "atr.admin.info";
	public static String permAcceptBypass	= "atr.user.bypass";
	public static String permAcceptOthers	= "atr.admin.acceptOthers";
	public static String permUpdateChecker	= "atr.admin.updateCheck";
	public static String permPlayerReset	= "atr.admin.reset";
	public static String permPrivateMessage	= "atr.admin.atrprivate";
	public static String permPublicMessage	= "atr.admin.atrpublic";
	public static String permStsts			= "atr.admin.stats";
	/**
	 * The two execute-bypass nodes sit under atr.user.bypass, the same prefix as permAcceptBypass.
	 */
	public static String permPassAcceptExecutes = "atr.user.bypass.acceptedExecutes";
	public static String permPassDenyExecutes= "atr.user.bypass.denyExecutes";
	public static String permAddRules		= "atr.admin.addrules";
//Generate the code for a incomplete file
	//Menu
	public static String dev_atrPrefix		= "&r[&4Accept&eThe&2Rules&r]";
	/**
	 * The default menu texts use & colour codes, the same character as colorCode.
	 */
	public static String dev_backButton		= "&3<< &2Back";
	public static String dev_nextButton		= "&2Next &3>>";
	public static String dev_acceptButton	= "&2>> Accept <<";
	public static String dev_denyButton		= "&4>> Deny <<";
	/**
	 * The space button holds only spaces, so it pads the gap between the other buttons.
	 */
	public static String dev_spaceButton	= "               ";
	//Parting
	public static String dev_header			= String.format("&6------------------[ %1s / %2s ]------------------", pageReplace ,maxPageReplace);
	/**
	 * dev_header just above is built with String.format, which puts %page% and %maxpage% into its
	 * two slots, giving [ %page% / %maxpage% ] with both tokens left unresolved for later
	 * replacement.
	 */
	public static String dev_footer			= "&6---------------------------------------------";
	public static String dev_acceptingHeader= "&6---------------------------------------------";
	public static String dev_acceptingFooter= "&6---------------------------------------------";
	public static String dev_defaultLine	= "&6---------------------------------------------";
	
	//Message
	public static String dev_acceptText		= "Please confirm that you have read and understood the rules: "; 
	/**
	 * Default commands written without a leading slash, with %player% still unresolved.
	 */
	public static String[] dev_acceptExecute= {"atrpublic &6%player% &fhas accepted the server rules!"};
	/**
	 * The \n in the kick reason becomes a line break inside the kick message.
	 */
	public static String[] dev_denyExecute	= {"atrpublic &3%player% &f has denied the rules!",
											   "kick %player% Hi %player%,\nplease accept our server rules before playing on the server!"};
	/**
	 * The Unicode escapes keep the source ASCII-only. The last entry uses MineDown [text](url)
	 * link syntax.
	 */
	public static String[] dev_rulesList	= {"=> (\u2718) Do not use hacks on this Server!", 
											   "=> &4(\u2718) You are not allowed to use X-Ray",
											   "=> (\u2714) This is the third rule!",
											   "=> (\u2714) There is a fourth rule!",
											   "=> (\u270e) Change the rules to your own server rules (\u2709)",
											   "=> &2(\u2605) &bYou can use color codes for your rules...",
											   "=> Create clickable text like &6[click me](https://invite.example/rules)&f"};
	/**
	 * Allowed commands are listed without a leading slash.
	 */
	public static String[] dev_whiteCMD	= {"rules", "rule", "atrnext", "atrback", "atraccept", "atrdeny", "atrgui", "twitch", "register", "login"};	
	/**
	 * Default for the Version key of the rules file.
	 */
	public static String dev_rulesVersion	= "1.0.0";
	/**
	 * The /rules text uses MineDown link syntax with a command as its target, so it is meant to be
	 * rendered through MineDown rather than sent as plain text.
	 */
	public static String dev_startMessage	= "Please type &6['/rules'](/rules)&f to read and agree the rules. You will get some rewards!";
	public static String dev_freezeMessage	= "You can not move. Please read and accept the rules with the command '/rules'!";
	public static String dev_preventChatMessage="&6You have to accept the rules first. Please type '&3/rules&6' to accept the rules.";
    public static String dev_preventCommandMessage = "&6You have to accept the rules first. Please type '&3/rules&6' to accept the rules.";
    public static String dev_doNotSkipRules	= "&6>>> &4Please read the rules carefully and do not try to skip them! &6<<<";
    /**
     * %player% is left in place for substitution, as in the execute commands above.
     */
    public static String dev_resetPlayer	= "&3The data of &6%player% &3has been reset. Now the player has to accept the rules again.";
    /**
     * dev_atrPrefix is declared above, so it is already set when this concatenation runs; the same
     * holds for the other prefixed texts.
     */
    public static String dev_noPermission	= dev_atrPrefix + " &4You are not allowed to use this command!";
    /**
     * Built from dev_atrPrefix in the same way as the no-permission text above it.
     */
    public static String dev_playerNotFound	= dev_atrPrefix + " &4Player not found!";
	public static String dev_infoDate		= "&2Accepted date:&5 ";
	public static String dev_infoVersion	= "&2Version:&6 ";
	public static String dev_infoAccepted	= "&2Has accepted:&3 ";
	public static String dev_infoName		= "&2Player:&5 ";
	/**
	 * Also prefixed, so all three prefixed messages begin with the same tag.
	 */
	public static String dev_reloadMessage	= dev_atrPrefix +" &3The configurations have been reloaded!";
	public static String dev_preventInteractMessage = "&6You have to accept the rules first. Please type '&3/rules&6' to accept the rules.";
	//Atr-Command Descriptions
	public static String dev_atr_info		= "General information about the AcceptTheRules";
	public static String dev_atr_help		= "This function creates a file in the folder of ATR (where the configuration files are located). For fast support, this should be passed to ATR support. This includes \"Information about your ATR version | Information about your used server version (spigot, paper) | Your last log file to detect the error and background and the used ATR version\".";
	public static String dev_atr_reload		= "Reloads all configuration files to allow changes to the configuration while a server is running. The global function \"/relaod\" is not supported by ATR and may cause problems.";
	public static String dev_atr_update		= "Checks if a new version of ATR is available.";
	public static String dev_atr_player		= "View the statistics for a specific player, no matter if he is online or offline.";
	public static String dev_atr_reset		= "Resets player's data. The player must then accept the rules again.";
	public static String dev_atr_stats		= "Displays statistics on ATR, enabling more accurate analysis. This function is still in the beta phase and will be extended bit by bit. If you would like to have further analyses, please contact us via the support channels.";
	/**
	 * Tells the admin about the archive at zipFilePath.
	 */
	public static String dev_report			= "All configuration files and the last log file were stored in the ATR directory as \"Report.zip\" file. Please send the file to ATR's support team";
	//Privat
	public static String dev_AcceptPrivate	= "&6%player% &fhas accpeted the rules!";
	//Bedrock
	public static String dev_langBedrockTitle= "&4Accept&eThe&2Rules&r";
	//Default value
	//Config
	public static boolean dev_freezeLookAround	= false;
	/**
	 * Numeric defaults: 4 rules per page and a 90-day period.
	 */
	public static int dev_rulesPerPage		= 4;
	public static int dev_periodDays		= 90;
	/**
	 * A start message delay of 0 is the default.
	 */
	public static int dev_startMessageDelay	= 0;
	public static int dev_freezeTime		= 3;
	public static int dev_rulesCooldown		= 3;
	public static int dev_preventCooldown	= 3;
	/**
	 * Every boolean toggle in this block defaults to false except dev_showStartMessage, which is
	 * true, so only the start message is on out of the box.
	 */
	public static boolean dev_periodEnabled	= false;
	public static boolean dev_showStartMessage= true;
	public static boolean dev_freezePlayer	= false;
	public static boolean dev_preventChat	= false;
	public static boolean dev_preventCommand= false;
	public static boolean dev_preventInteract=false;
	public static boolean dev_setAdventureMode=false;
	
	//Generate error and message for the online plugin
	public static String missingConfigutation="[AcceptTheRules] Added new option to default config. Please have a look into the file %1s";
	/**
	 * %1s takes the available version and %2s the installed one.
	 */
	public static String textUpdateMessage	= "&6##################################\n"
											+ "&fNew Version for &3AcceptTheRules %1s &favailable! \n"
											+ "Your version: %2s \n"
											+ "Download: https://downloads.example/resources/ \n"
											+ "&6##################################";
	/**
	 * Takes a single version through %1s and, unlike the update message above, contains no colour
	 * codes.
	 */
	public static String textNoUpdateMessage= "AcceptTheRules version %1s is up to date!";
	
}
