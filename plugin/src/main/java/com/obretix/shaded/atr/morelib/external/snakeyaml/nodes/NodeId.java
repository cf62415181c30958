/*
 * Four lowercase constants, scalar, sequence, mapping and anchor, with no other members.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.nodes;

public enum NodeId {
  scalar, sequence, mapping, anchor;
}
