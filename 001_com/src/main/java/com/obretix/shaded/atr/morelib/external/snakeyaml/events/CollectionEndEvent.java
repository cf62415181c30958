package com.obretix.shaded.atr.morelib.external.snakeyaml.events;

import com.obretix.shaded.atr.morelib.external.snakeyaml.error.Mark;

/**
 * Abstract base for events that close a collection; it holds only the start and end marks.
 */
public abstract class CollectionEndEvent extends Event {
  public CollectionEndEvent(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }
}
