/*
 * Declares two escape operations, one over a String and one over an Appendable.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.external.com.google.gdata.util.common.base;

public interface Escaper {
  String escape(String string);
  
  Appendable escape(Appendable out);
}
