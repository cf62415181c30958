package com.obretix.shaded.atr.morelib.core.command.test;

import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

public interface CommandListener {
    boolean onCommand(CorePlayer corePlayer, String[] args);
}
