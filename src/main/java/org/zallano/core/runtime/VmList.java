package org.zallano.core.runtime;

/** A List value of the language: its elements in order. */
public final class VmList {
  public final Object[] elements;

  public VmList(Object[] elements) {
    this.elements = elements;
  }
}
