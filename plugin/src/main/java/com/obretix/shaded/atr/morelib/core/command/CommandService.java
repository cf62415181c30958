package com.obretix.shaded.atr.morelib.core.command;

import com.obretix.shaded.atr.morelib.core.functions.ServerSoftware;
import com.obretix.shaded.atr.morelib.server.bungee.BungeeCommand;
import com.obretix.shaded.atr.morelib.server.spigot.SpigotCommand;
import com.obretix.shaded.atr.morelib.server.velocity.VelocityCommand;

public class CommandService {
    private ServerSoftware software;
    private Object server;

    /**
     * @param software The software used by the plugin
     * @param server The server object used by the plugin
     */
    public CommandService(ServerSoftware software, Object server) {
        this.software = software;
        this.server = server;
    }

    /**
     * Executes the command as the console on the configured server
     *
     * @param command The command to execute
     */
    public void console(String command) {
        switch (software) {
            case SPIGOT:
                SpigotCommand.execute(command, server);
                break;
            case VELOCITY:
                VelocityCommand.execute(command, server);
                break;
            case BUNGEECORD:
                BungeeCommand.execute(command, server);
                break;
            default:
                break;
        }
    }
}
