/*
 * Callback through which player subclasses fill placeholders before sending.
 */
package com.obretix.shaded.atr.morelib.core.player;

public interface CorePlayerEvents {
    String onPlaceholder(String message);
}
