/*
 * Unchecked error for emitting that only passes its message to the YAMLException parent.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.emitter;

import org.yaml.snakeyaml.error.YAMLException;

public class EmitterException extends YAMLException {
  private static final long serialVersionUID = -8280070025452995908L;
  
  public EmitterException(String msg) {
    super(msg);
  }
}
