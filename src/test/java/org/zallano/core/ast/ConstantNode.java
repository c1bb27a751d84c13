package org.zallano.core.ast;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.RootNode;

/**
 * The evaluator's part, for the tests and the example: a child that evaluates to a fixed value,
 * and the RootNode that an evaluator puts a node under to call it.
 */
public final class ConstantNode extends ExpressionNode {
  private final Object value;

  public ConstantNode(Object value) {
    this.value = value;
  }

  @Override
  public Object executeGeneric(VirtualFrame frame) {
    return value;
  }

  /** The CallTarget of a RootNode that evaluates {@code body}. */
  public static CallTarget callTarget(ExpressionNode body) {
    return new RootNode(null) {
      @Child private ExpressionNode child = body;

      @Override
      public Object execute(VirtualFrame frame) {
        return child.executeGeneric(frame);
      }
    }.getCallTarget();
  }
}
