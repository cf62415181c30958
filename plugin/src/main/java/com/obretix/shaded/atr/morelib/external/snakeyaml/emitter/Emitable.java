/*
 * Declares one operation that takes a single Event and may throw IOException.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.emitter;

import org.yaml.snakeyaml.events.Event;

import java.io.IOException;

public interface Emitable {
  void emit(Event event) throws IOException;
}
