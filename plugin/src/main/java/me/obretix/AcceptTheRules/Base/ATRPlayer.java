/*
 * Player type for this plugin that passes every constructor argument unchanged to CorePlayer. Its
 * placeholder hook returns the message untouched, so no substitution happens.
 */
package me.obretix.AcceptTheRules.Base;

import com.obretix.shaded.atr.morelib.core.functions.CoreFunctions;
import com.obretix.shaded.atr.morelib.core.player.CorePlayer;

import java.util.UUID;

public class ATRPlayer extends CorePlayer {
	
	public ATRPlayer(CoreFunctions coreFunctions, UUID uuid, String playerName, Object playerObject) {
		super(coreFunctions, uuid, playerName, playerObject);
	}
	
	@Override
	public String onPlaceholder(String message) {
		return message;
	}
}
