package org.zallano.core.runtime;

/** A Listing value of the language: its elements in order. */
public final class VmListing {
  public final Object[] elements;

  public VmListing(Object[] elements) {
    this.elements = elements;
  }
}
