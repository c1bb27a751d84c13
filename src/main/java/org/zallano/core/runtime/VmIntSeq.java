package org.zallano.core.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of Ints from start to end, both inclusive, by step. A negative step counts down; a
 * sequence whose start is already past its end is empty.
 */
public final class VmIntSeq {
  public final long start;
  public final long end;
  public final long step;

  public VmIntSeq(long start, long end, long step) {
    this.start = start;
    this.end = end;
    this.step = step;
  }

  /** The elements in order, as Longs: start, start + step, and so on while not past end. */
  public Object[] elements() {
    List<Object> result = new ArrayList<>();
    for (long element = start; step > 0 ? element <= end : element >= end; element += step) {
      result.add(element);
    }
    return result.toArray();
  }
}
