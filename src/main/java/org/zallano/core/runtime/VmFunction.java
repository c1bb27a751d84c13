package org.zallano.core.runtime;

import com.oracle.truffle.api.CallTarget;

/** A function value: applying it calls its CallTarget with the arguments. */
public final class VmFunction {
  private final CallTarget callTarget;

  public VmFunction(CallTarget callTarget) {
    this.callTarget = callTarget;
  }

  public Object apply(Object... arguments) {
    return callTarget.call(arguments);
  }
}
