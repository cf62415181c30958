/*
 * Package-private state step whose single expect call may throw IOException.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.emitter;

import java.io.IOException;

interface EmitterState {
  void expect() throws IOException;
}
