/*
 * Declares three event accessors: a check against an id, a peek and a get.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.parser;

import org.yaml.snakeyaml.events.Event;

public interface Parser {
  boolean checkEvent(Event.ID id);
  
  Event peekEvent();
  
  Event getEvent();
}
