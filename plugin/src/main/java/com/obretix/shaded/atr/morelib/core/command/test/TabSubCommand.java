package com.obretix.shaded.atr.morelib.core.command.test;

import java.util.List;

public abstract class TabSubCommand implements CommandListener{
    private String command;
    private List<TabSubCommand> tabSubCommands;
    private List<String> permissions;
    private boolean withPlayers;
}
