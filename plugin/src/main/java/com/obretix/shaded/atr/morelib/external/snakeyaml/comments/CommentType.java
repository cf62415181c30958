/*
 * Lists three comment kinds as enum constants, with no other members.
 */
package com.obretix.shaded.atr.morelib.external.snakeyaml.comments;

public enum CommentType {
  BLANK_LINE,
  BLOCK,
  IN_LINE;
}
