/*
 * Package-private step whose single method returns one Event.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.parser;

import org.yaml.snakeyaml.events.Event;

interface Production {
  Event produce();
}
