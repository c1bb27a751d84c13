package org.zallano.core.stdlib.base;

import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;

import org.zallano.core.ast.ExpressionNode;
import org.zallano.core.runtime.VmFunction;
import org.zallano.core.runtime.VmIntSeq;
import org.zallano.core.runtime.VmList;
import org.zallano.core.runtime.VmListing;

/**
 * The members of the IntSeq type. {@link IntSeqNodesFactory} holds their nodes: each evaluates its
 * children, then calls eval here, or fallback for values that eval does not take.
 */
public final class IntSeqNodes {
  private IntSeqNodes() {}

  public abstract static class start extends ExpressionNode {
    public abstract ExpressionNode getReceiverNode();

    protected long eval(VmIntSeq self) {
      return self.start;
    }
  }

  public abstract static class end extends ExpressionNode {
    public abstract ExpressionNode getReceiverNode();

    protected long eval(VmIntSeq self) {
      return self.end;
    }
  }

  public abstract static class step extends ExpressionNode {
    public abstract ExpressionNode getReceiverNode();

    protected long eval(VmIntSeq self) {
      return self.step;
    }
  }

  /** step(n): the same start and end, by step n. */
  public abstract static class stepMethod extends ExpressionNode {
    public abstract ExpressionNode getReceiverNode();

    public abstract ExpressionNode getArg1Node();

    protected Object eval(VmIntSeq self, long step) {
      return new VmIntSeq(self.start, self.end, step);
    }

    protected Object fallback(Object self, Object step) {
      throw new UnsupportedSpecializationException(
          this, new Node[] {getReceiverNode(), getArg1Node()}, self, step);
    }
  }

  /** fold(initial, fn): applies fn to the accumulator and each element in turn. */
  public abstract static class fold extends ExpressionNode {
    public abstract ExpressionNode getReceiverNode();

    protected abstract ExpressionNode getArg1Node();

    protected abstract ExpressionNode getArg2Node();

    protected Object eval(VmIntSeq self, Object initial, VmFunction function) {
      Object result = initial;
      for (Object element : self.elements()) {
        result = function.apply(result, element);
      }
      return result;
    }

    protected Object fallback(Object self, Object initial, Object function) {
      throw new UnsupportedSpecializationException(
          this, new Node[] {getReceiverNode(), getArg1Node(), getArg2Node()}, self, initial,
          function);
    }
  }

  /** map(fn): a List of fn applied to each element. */
  public abstract static class map extends ExpressionNode {
    public abstract ExpressionNode getReceiverNode();

    public abstract ExpressionNode getArg1Node();

    protected Object eval(VmIntSeq self, VmFunction function) {
      Object[] elements = self.elements();
      for (int i = 0; i < elements.length; i++) {
        elements[i] = function.apply(elements[i]);
      }
      return new VmList(elements);
    }

    protected Object fallback(Object self, Object function) {
      throw new UnsupportedSpecializationException(
          this, new Node[] {getReceiverNode(), getArg1Node()}, self, function);
    }
  }

  public abstract static class toList extends ExpressionNode {
    public abstract ExpressionNode getReceiverNode();

    protected Object eval(VmIntSeq self) {
      return new VmList(self.elements());
    }
  }

  public abstract static class toListing extends ExpressionNode {
    public abstract ExpressionNode getReceiverNode();

    protected Object eval(VmIntSeq self) {
      return new VmListing(self.elements());
    }
  }
}
