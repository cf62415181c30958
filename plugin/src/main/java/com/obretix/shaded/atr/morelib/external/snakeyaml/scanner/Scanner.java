/*
 * Declares token access: a check against any of several ids, a peek and a get.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.scanner;

import org.yaml.snakeyaml.tokens.Token;

public interface Scanner {
  boolean checkToken(Token.ID... ids);
  
  Token peekToken();
  
  Token getToken();
}
