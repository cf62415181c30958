package com.obretix.shaded.atr.morelib.core.command.test;

import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import java.util.List;

public class TabCommand {
    private String command;
    private List<TabSubCommand> tabSubCommands;

    public List<String> getContextItems(CorePlayer user, String[] args) {
        return null;
    }
}
