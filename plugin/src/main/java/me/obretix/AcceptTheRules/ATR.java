/*
 * Main plugin class. On enable it builds the handlers, registers the event listener, starts
 * metrics, runs plugin setup and builds the offline set. Each incoming command is matched by its
 * lower-cased name and passed to the command handler or to static FunctionHandler methods. Tab
 * completion is handled only for "atr".
 */
package me.obretix.AcceptTheRules;

import java.util.List;
import java.util.logging.Level;

import me.obretix.AcceptTheRules.Base.MasterHandler;
import me.obretix.AcceptTheRules.Event.Events;
import me.obretix.AcceptTheRules.Handler.CommandHandler;
import me.obretix.AcceptTheRules.Handler.FunctionHandler;

import org.bstats.bukkit.Metrics;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class ATR extends JavaPlugin implements TabExecutor {

    CommandHandler cmd;
    MasterHandler files;
    FunctionHandler function;

    @Override
    public void onEnable() {
        // MasterHandler must be built first because the other two handlers take it. CommandHandler
        // also needs the FunctionHandler, so reordering these lines would pass null references.
        files = new MasterHandler(this);
        function = new FunctionHandler(files);
        cmd = new CommandHandler(files, function);

        getServer().getPluginManager().registerEvents(new Events(this, files),  this);
        useMetrics();
        FunctionHandler.initPlugin();
        files.generateOfflineSet();
        
        getLogger().log(Level.INFO, String.format("Version %1s is enabled!", this.getDescription().getVersion()));
    }

    @Override
    public void onDisable() {
        getLogger().log(Level.INFO, String.format("Version %1s is disabled!", this.getDescription().getVersion()));
    }
    //for commands for the plugin
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String [] args){
        // Lower-casing the name makes command matching case-insensitive.
        switch (command.getName().toLowerCase()) {
            case "atr":
                return atrCommand(sender, args);
            case "rules":
                return cmd.rules(sender, args);
            case "atrback":
            case "atrnext":
            	// Both commands take the page argument the same way. With no argument they show
            	// page "1", so atrback and atrnext behave identically there.
            	if(args.length != 0){
            		return FunctionHandler.sendRules(sender, args[0]);
            	} else {
            		return FunctionHandler.sendRules(sender, "1");
            	}
            case "atraccept":
            	if(args.length != 0){
            		return FunctionHandler.playerAcceptTheRules(sender, args[0]);
            	} else {
            		// An empty string is passed when no argument is given.
            		return FunctionHandler.playerAcceptTheRules(sender, "");
            	}
            
            case "atrdeny":
                return FunctionHandler.playerDenyTheRules(sender);
            case "atrpublic":
            	return FunctionHandler.sendPublicMessage(sender, args);
            case "atrprivate":
            	return FunctionHandler.sendPrivateMessage(sender, args);
            case "addrule":
            	return FunctionHandler.addRule(sender, args);
            // Any name not listed above shows the admin main menu.
            default:
                return FunctionHandler.sendAdminMainMenu(sender);
        }
    }


    //Tab completer for the plugin
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        switch (command.getName().toLowerCase()) {
            case "atr":
                return cmd.TabCommand_ATR(args);
            default:
                // Other commands fall back to JavaPlugin's default completion.
                return super.onTabComplete(sender, command, alias, args);
        }
    }

    ///////////////////////Subcommand///////////////////////////////////////////////
    private boolean atrCommand(CommandSender sender, String[] args) {
        // Only one or two arguments go to the command handler. Zero, or three or more, show the
        // admin main menu.
        switch (args.length) {
            case 1:
                return cmd.oneParameter(sender, args[0]);
            case 2:
                return cmd.twoParameter(sender, args);
            default:
            	return FunctionHandler.sendAdminMainMenu(sender);
        }
    }
    
    private void useMetrics(){
    	// A failure while starting metrics is printed and swallowed, so enabling continues.
    	try {
    		new Metrics(this, 2262);

		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public MasterHandler getMasterHandler() {
		return files;
	}
	
	public FunctionHandler getFunction() {
		return function;
	}
	
	public ATR getInstance() {
		return this;
	}
	
}
