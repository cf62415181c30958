/*
 * Abstract base for events that close a collection, handing both marks unchanged to Event.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.events;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event;

public abstract class CollectionEndEvent extends Event {
  public CollectionEndEvent(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }
}
