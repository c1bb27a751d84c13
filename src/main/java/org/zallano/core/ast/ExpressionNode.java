package org.zallano.core.ast;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

/**
 * A node that evaluates to a value of the language: the receivers, arguments and member nodes of
 * the standard library are all expression nodes.
 */
public abstract class ExpressionNode extends Node {
  public abstract Object executeGeneric(VirtualFrame frame);

  /**
   * Evaluates to an Int unboxed. A result that is not an Int is handed back inside the
   * UnexpectedResultException, so that the caller can go on with it.
   */
  public long executeInt(VirtualFrame frame) throws UnexpectedResultException {
    Object result = executeGeneric(frame);
    if (result instanceof Long) {
      return (Long) result;
    }
    throw new UnexpectedResultException(result);
  }
}
