/*
 * Declares one call that maps a Node to an anchor string.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.serializer;

import org.yaml.snakeyaml.nodes.Node;

public interface AnchorGenerator {
  String nextAnchor(Node node);
}
