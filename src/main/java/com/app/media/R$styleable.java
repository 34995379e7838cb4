package com.app.media;

public final class R$styleable {
  
  public static final int[] emptyIds = new int[0];
}
