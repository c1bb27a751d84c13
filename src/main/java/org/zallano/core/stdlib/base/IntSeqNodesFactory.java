/*
 * Builds the executable nodes for the integer-sequence built-ins start, end, step, stepMethod,
 * fold, map, toList and toListing. Each nested class evaluates its child expressions, checks their
 * runtime types and passes them to the eval or fallback method of the IntSeqNodes class it
 * extends. The one-child nodes have a single case and throw UnsupportedSpecializationException
 * when the receiver is not a VmIntSeq. stepMethod, fold and map keep a two-bit state_0_: bit 0
 * records that the typed eval case has run, and bit 1 records that the fallback case has run. A
 * miss in executeGeneric drops to the interpreter and calls executeAndSpecialize, which sets the
 * matching bit and runs that case. Instances come only from the static create methods, because the
 * constructors are private.
 */
package org.zallano.core.stdlib.base;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.HostCompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import org.zallano.core.ast.ExpressionNode;
import org.zallano.core.runtime.VmFunction;
import org.zallano.core.runtime.VmIntSeq;

@GeneratedBy(IntSeqNodes.class)
public final class IntSeqNodesFactory {
  /**
   * Node for start: it has one case, taking a VmIntSeq receiver, and keeps no state.
   */
  @GeneratedBy(IntSeqNodes.start.class)
  public static final class startNodeGen extends IntSeqNodes.start {

    @Child private ExpressionNode receiverNode_;

    private startNodeGen(ExpressionNode receiverNode) {
      this.receiverNode_ = receiverNode;
    }

    @Override
    public ExpressionNode getReceiverNode() {
      return receiverNode_;
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
      // The receiver is evaluated exactly once per call, before the type check, so any side
      // effects of the child happen even when the type check then fails.
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__);
      }
      // Invalidates any compiled code for this node before throwing, so the error path is left out
      // of compiled code.
      CompilerDirectives.transferToInterpreterAndInvalidate();
      // The exception carries this node, the offending child and the value it produced, so the
      // caller can report which operand had the wrong type.
      throw new UnsupportedSpecializationException(this, new Node[] {this.receiverNode_}, receiverNodeValue_);
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public long executeInt(VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__);
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      throw new UnsupportedSpecializationException(this, new Node[] {this.receiverNode_}, receiverNodeValue_);
    }

    @NeverDefault
    public static IntSeqNodes.start create(ExpressionNode receiverNode) {
      return new startNodeGen(receiverNode);
    }
  }

  /**
   * Node for end, built the same way as start: it accepts only a VmIntSeq receiver and offers both
   * generic and long results.
   */
  @GeneratedBy(IntSeqNodes.end.class)
  public static final class endNodeGen extends IntSeqNodes.end {

    @Child private ExpressionNode receiverNode_;

    private endNodeGen(ExpressionNode receiverNode) {
      this.receiverNode_ = receiverNode;
    }

    @Override
    public ExpressionNode getReceiverNode() {
      return receiverNode_;
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__);
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      throw new UnsupportedSpecializationException(this, new Node[] {this.receiverNode_}, receiverNodeValue_);
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public long executeInt(VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__);
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      throw new UnsupportedSpecializationException(this, new Node[] {this.receiverNode_}, receiverNodeValue_);
    }

    @NeverDefault
    public static IntSeqNodes.end create(ExpressionNode receiverNode) {
      return new endNodeGen(receiverNode);
    }
  }

  /**
   * Node for step, with the same single VmIntSeq case and the same generic and long entry points
   * as start.
   */
  @GeneratedBy(IntSeqNodes.step.class)
  public static final class stepNodeGen extends IntSeqNodes.step {

    @Child private ExpressionNode receiverNode_;

    private stepNodeGen(ExpressionNode receiverNode) {
      this.receiverNode_ = receiverNode;
    }

    @Override
    public ExpressionNode getReceiverNode() {
      return receiverNode_;
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__);
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      throw new UnsupportedSpecializationException(this, new Node[] {this.receiverNode_}, receiverNodeValue_);
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public long executeInt(VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__);
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      throw new UnsupportedSpecializationException(this, new Node[] {this.receiverNode_}, receiverNodeValue_);
    }

    @NeverDefault
    public static IntSeqNodes.step create(ExpressionNode receiverNode) {
      return new stepNodeGen(receiverNode);
    }
  }

  /**
   * Node for the step method, which takes a VmIntSeq receiver plus one argument. Its eval case
   * needs that argument to be a Long, and every other pair goes to fallback.
   */
  @GeneratedBy(IntSeqNodes.stepMethod.class)
  public static final class stepMethodNodeGen extends IntSeqNodes.stepMethod {

    @Child private ExpressionNode receiverNode_;
    @Child private ExpressionNode arg1Node_;
    /**
     * Bit 0 is set once eval(VmIntSeq, long) has run and bit 1 once fallback has run. Bits are
     * only ever added, so the value moves 0 → 0b01 or 0b10 → 0b11. CompilationFinal lets compiled
     * code treat it as a constant, which is why every write happens after
     * transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;

    private stepMethodNodeGen(ExpressionNode receiverNode, ExpressionNode arg1Node) {
      this.receiverNode_ = receiverNode;
      this.arg1Node_ = arg1Node;
    }

    @Override
    public ExpressionNode getReceiverNode() {
      return receiverNode_;
    }

    @Override
    public ExpressionNode getArg1Node() {
      return arg1Node_;
    }

    /**
     * Returns false only while eval is still inactive and the values would fit eval. This keeps
     * fallback from taking inputs that eval should handle. For example, with state 0b10, a
     * VmIntSeq receiver and a Long 3, the guard returns false, executeAndSpecialize runs, and the
     * state becomes 0b11.
     */
    private boolean fallbackGuard_(int state_0, Object receiverNodeValue,
        Object arg1NodeValue) {
      if ((state_0 & 0b1) == 0 /* is-not eval(VmIntSeq, long) */
          && receiverNodeValue instanceof VmIntSeq
          && arg1NodeValue instanceof Long) {
        return false;
      }
      return true;
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
      int state_0 = this.state_0_;
      // True only when the state is exactly 0b01, meaning eval has run and fallback never has.
      // Only then is the argument read unboxed on the long path. The states 0, 0b10 and 0b11 all
      // take the generic path.
      if ((state_0 & 0b10) == 0 /* only-active eval(VmIntSeq, long) */
          && (state_0 & 0b11) != 0 /* is-active eval(VmIntSeq, long) || fallback(Object, Object) */) {
        return executeGeneric_long0(state_0, frameValue);
      }  else {
        return executeGeneric_generic1(state_0, frameValue);
      }
    }

    private Object executeGeneric_long0(int state_0, VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      long arg1NodeValue_;
      try {
        // Asks the argument child for a primitive long. If the child produces something else, it
        // throws UnexpectedResultException carrying the real value, and that value is passed on
        // boxed to executeAndSpecialize. With a VmIntSeq receiver and a non-Long value, that call
        // sets bit 1, so later calls use the generic path.
        arg1NodeValue_ = this.arg1Node_.executeInt(frameValue);
      } catch (UnexpectedResultException ex) {
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(receiverNodeValue_, ex.getResult());
      }
      // This path is chosen only in state 0b01, so bit 0 must be set here.
      assert (state_0 & 0b1) != 0 /* is-active eval(VmIntSeq, long) */;
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__, arg1NodeValue_);
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      // A long argument but a receiver that is not a VmIntSeq: the long is boxed to Long and
      // executeAndSpecialize picks fallback, which sets bit 1.
      return executeAndSpecialize(receiverNodeValue_, arg1NodeValue_);
    }

    /**
     * Both children are read as Objects, and each active case is tried in order: eval first, then
     * fallback if its guard allows.
     */
    private Object executeGeneric_generic1(int state_0, VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      Object arg1NodeValue_ = this.arg1Node_.executeGeneric(frameValue);
      // In state 0, meaning the node has never run, both cases are skipped and control goes
      // straight to executeAndSpecialize.
      if ((state_0 & 0b11) != 0 /* is-active eval(VmIntSeq, long) || fallback(Object, Object) */) {
        if ((state_0 & 0b1) != 0 /* is-active eval(VmIntSeq, long) */) {
          if (receiverNodeValue_ instanceof VmIntSeq
                  && arg1NodeValue_ instanceof Long) {
            VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
            long arg1NodeValue__ = (Long) arg1NodeValue_;
            return eval(receiverNodeValue__, arg1NodeValue__);
          }
        }
        if ((state_0 & 0b10) != 0 /* is-active fallback(Object, Object) */) {
          if (fallbackGuard_(state_0, receiverNodeValue_, arg1NodeValue_)) {
            return fallback(receiverNodeValue_, arg1NodeValue_);
          }
        }
      }
      // Reached when no active case matched, or on the first call. The node leaves compiled code
      // before executeAndSpecialize changes state_0_.
      CompilerDirectives.transferToInterpreterAndInvalidate();
      return executeAndSpecialize(receiverNodeValue_, arg1NodeValue_);
    }

    /**
     * Picks a case from the actual values, records it in state_0_, then runs it. eval wins
     * whenever the receiver is a VmIntSeq and the argument is a Long; anything else, including a
     * null argument, goes to fallback.
     */
    private Object executeAndSpecialize(Object receiverNodeValue, Object arg1NodeValue) {
      int state_0 = this.state_0_;
      if (receiverNodeValue instanceof VmIntSeq
          && arg1NodeValue instanceof Long) {
        VmIntSeq receiverNodeValue_ = (VmIntSeq) receiverNodeValue;
        long arg1NodeValue_ = (Long) arg1NodeValue;
        state_0 = state_0 | 0b1 /* add-active eval(VmIntSeq, long) */;
        this.state_0_ = state_0;
        return eval(receiverNodeValue_, arg1NodeValue_);
      }
      state_0 = state_0 | 0b10 /* add-active fallback(Object, Object) */;
      this.state_0_ = state_0;
      return fallback(receiverNodeValue, arg1NodeValue);
    }

    @NeverDefault
    public static IntSeqNodes.stepMethod create(ExpressionNode receiverNode,
        ExpressionNode arg1Node) {
      return new stepMethodNodeGen(receiverNode, arg1Node);
    }
  }

  /**
   * Node for fold with three children. Its eval case checks only the receiver (VmIntSeq) and the
   * third argument (VmFunction), and the second argument passes through as an Object of any type.
   */
  @GeneratedBy(IntSeqNodes.fold.class)
  public static final class foldNodeGen extends IntSeqNodes.fold {

    @Child private ExpressionNode receiverNode_;
    @Child private ExpressionNode arg1Node_;
    @Child private ExpressionNode arg2Node_;
    /**
     * Same two-bit scheme as stepMethod: bit 0 for eval(VmIntSeq, Object, VmFunction) and bit 1
     * for fallback.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;

    private foldNodeGen(ExpressionNode receiverNode, ExpressionNode arg1Node,
        ExpressionNode arg2Node) {
      this.receiverNode_ = receiverNode;
      this.arg1Node_ = arg1Node;
      this.arg2Node_ = arg2Node;
    }

    @Override
    public ExpressionNode getReceiverNode() {
      return receiverNode_;
    }

    @Override
    protected ExpressionNode getArg1Node() {
      return arg1Node_;
    }

    @Override
    protected ExpressionNode getArg2Node() {
      return arg2Node_;
    }

    private boolean fallbackGuard_(int state_0, Object receiverNodeValue,
        Object arg1NodeValue, Object arg2NodeValue) {
      // arg1NodeValue is never inspected, because eval accepts any initial value. The guard
      // returns false only when eval is inactive and the receiver and third argument have eval's
      // types.
      if ((state_0 & 0b1) == 0 /* is-not eval(VmIntSeq, Object, VmFunction) */
          && receiverNodeValue instanceof VmIntSeq
          && arg2NodeValue instanceof VmFunction) {
        return false;
      }
      return true;
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
      int state_0 = this.state_0_;
      // All three children are evaluated, left to right, before any case is chosen. There is no
      // unboxed path here, because no argument has a primitive type.
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      Object arg1NodeValue_ = this.arg1Node_.executeGeneric(frameValue);
      Object arg2NodeValue_ = this.arg2Node_.executeGeneric(frameValue);
      if ((state_0 & 0b11) != 0 /* is-active eval(VmIntSeq, Object, VmFunction) || fallback(Object, Object, Object) */) {
        if ((state_0 & 0b1) != 0 /* is-active eval(VmIntSeq, Object, VmFunction) */) {
          if (receiverNodeValue_ instanceof VmIntSeq
                  && arg2NodeValue_ instanceof VmFunction) {
            VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
            VmFunction arg2NodeValue__ = (VmFunction) arg2NodeValue_;
            return eval(receiverNodeValue__, arg1NodeValue_, arg2NodeValue__);
          }
        }
        if ((state_0 & 0b10) != 0 /* is-active fallback(Object, Object, Object) */) {
          if (fallbackGuard_(state_0, receiverNodeValue_, arg1NodeValue_, arg2NodeValue_)) {
            return fallback(receiverNodeValue_, arg1NodeValue_, arg2NodeValue_);
          }
        }
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      return executeAndSpecialize(receiverNodeValue_, arg1NodeValue_, arg2NodeValue_);
    }

    private Object executeAndSpecialize(Object receiverNodeValue, Object arg1NodeValue,
        Object arg2NodeValue) {
      int state_0 = this.state_0_;
      // Example: receiver VmIntSeq, initial value "x", function VmFunction. This takes eval and
      // sets bit 0, since the type of the initial value is not checked.
      if (receiverNodeValue instanceof VmIntSeq
          && arg2NodeValue instanceof VmFunction) {
        VmIntSeq receiverNodeValue_ = (VmIntSeq) receiverNodeValue;
        VmFunction arg2NodeValue_ = (VmFunction) arg2NodeValue;
        state_0 = state_0 | 0b1 /* add-active eval(VmIntSeq, Object, VmFunction) */;
        this.state_0_ = state_0;
        return eval(receiverNodeValue_, arg1NodeValue, arg2NodeValue_);
      }
      state_0 = state_0 | 0b10 /* add-active fallback(Object, Object, Object) */;
      this.state_0_ = state_0;
      return fallback(receiverNodeValue, arg1NodeValue, arg2NodeValue);
    }

    @NeverDefault
    public static IntSeqNodes.fold create(ExpressionNode receiverNode, ExpressionNode arg1Node,
        ExpressionNode arg2Node) {
      return new foldNodeGen(receiverNode, arg1Node, arg2Node);
    }
  }

  /**
   * Node for map, taking a VmIntSeq receiver and a VmFunction argument. It has one generic path
   * and uses the same state_0_ scheme as fold.
   */
  @GeneratedBy(IntSeqNodes.map.class)
  public static final class mapNodeGen extends IntSeqNodes.map {

    @Child private ExpressionNode receiverNode_;
    @Child private ExpressionNode arg1Node_;
    @CompilerDirectives.CompilationFinal private int state_0_;

    private mapNodeGen(ExpressionNode receiverNode, ExpressionNode arg1Node) {
      this.receiverNode_ = receiverNode;
      this.arg1Node_ = arg1Node;
    }

    @Override
    public ExpressionNode getReceiverNode() {
      return receiverNode_;
    }

    @Override
    public ExpressionNode getArg1Node() {
      return arg1Node_;
    }

    /**
     * Returns false only before eval has run, when the receiver is a VmIntSeq and the argument is
     * a VmFunction. Such a pair must go through executeAndSpecialize so that eval is activated
     * instead of fallback.
     */
    private boolean fallbackGuard_(int state_0, Object receiverNodeValue,
        Object arg1NodeValue) {
      if ((state_0 & 0b1) == 0 /* is-not eval(VmIntSeq, VmFunction) */
          && receiverNodeValue instanceof VmIntSeq
          && arg1NodeValue instanceof VmFunction) {
        return false;
      }
      return true;
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
      int state_0 = this.state_0_;
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      Object arg1NodeValue_ = this.arg1Node_.executeGeneric(frameValue);
      // Zero skips both cases. After that, eval is tried before fallback, so a pair that both
      // could accept always goes to eval once bit 0 is set.
      if ((state_0 & 0b11) != 0 /* is-active eval(VmIntSeq, VmFunction) || fallback(Object, Object) */) {
        if ((state_0 & 0b1) != 0 /* is-active eval(VmIntSeq, VmFunction) */) {
          if (receiverNodeValue_ instanceof VmIntSeq
                  && arg1NodeValue_ instanceof VmFunction) {
            VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
            VmFunction arg1NodeValue__ = (VmFunction) arg1NodeValue_;
            return eval(receiverNodeValue__, arg1NodeValue__);
          }
        }
        if ((state_0 & 0b10) != 0 /* is-active fallback(Object, Object) */) {
          if (fallbackGuard_(state_0, receiverNodeValue_, arg1NodeValue_)) {
            return fallback(receiverNodeValue_, arg1NodeValue_);
          }
        }
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      return executeAndSpecialize(receiverNodeValue_, arg1NodeValue_);
    }

    private Object executeAndSpecialize(Object receiverNodeValue, Object arg1NodeValue) {
      int state_0 = this.state_0_;
      // A VmFunction argument with a receiver that is not a VmIntSeq does not match eval and goes
      // to fallback, setting bit 1.
      if (receiverNodeValue instanceof VmIntSeq
          && arg1NodeValue instanceof VmFunction) {
        VmIntSeq receiverNodeValue_ = (VmIntSeq) receiverNodeValue;
        VmFunction arg1NodeValue_ = (VmFunction) arg1NodeValue;
        state_0 = state_0 | 0b1 /* add-active eval(VmIntSeq, VmFunction) */;
        this.state_0_ = state_0;
        return eval(receiverNodeValue_, arg1NodeValue_);
      }
      state_0 = state_0 | 0b10 /* add-active fallback(Object, Object) */;
      this.state_0_ = state_0;
      return fallback(receiverNodeValue, arg1NodeValue);
    }

    @NeverDefault
    public static IntSeqNodes.map create(ExpressionNode receiverNode, ExpressionNode arg1Node) {
      return new mapNodeGen(receiverNode, arg1Node);
    }
  }

  /**
   * Node for toList, with a single VmIntSeq case. It has only a generic entry point, since its
   * result is not read as a long.
   */
  @GeneratedBy(IntSeqNodes.toList.class)
  public static final class toListNodeGen extends IntSeqNodes.toList {

    @Child private ExpressionNode receiverNode_;

    private toListNodeGen(ExpressionNode receiverNode) {
      this.receiverNode_ = receiverNode;
    }

    @Override
    public ExpressionNode getReceiverNode() {
      return receiverNode_;
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__);
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      // Any receiver that is not a VmIntSeq, including null, ends here with
      // UnsupportedSpecializationException. There is no fallback case.
      throw new UnsupportedSpecializationException(this, new Node[] {this.receiverNode_}, receiverNodeValue_);
    }

    @NeverDefault
    public static IntSeqNodes.toList create(ExpressionNode receiverNode) {
      return new toListNodeGen(receiverNode);
    }
  }

  /**
   * Node for toListing, built the same way as toList.
   */
  @GeneratedBy(IntSeqNodes.toListing.class)
  public static final class toListingNodeGen extends IntSeqNodes.toListing {

    @Child private ExpressionNode receiverNode_;

    private toListingNodeGen(ExpressionNode receiverNode) {
      this.receiverNode_ = receiverNode;
    }

    @Override
    public ExpressionNode getReceiverNode() {
      return receiverNode_;
    }

    @HostCompilerDirectives.InliningRoot
    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
      Object receiverNodeValue_ = this.receiverNode_.executeGeneric(frameValue);
      if (receiverNodeValue_ instanceof VmIntSeq) {
        VmIntSeq receiverNodeValue__ = (VmIntSeq) receiverNodeValue_;
        return eval(receiverNodeValue__);
      }
      CompilerDirectives.transferToInterpreterAndInvalidate();
      // As in toList, a receiver that is not a VmIntSeq is rejected and no fallback runs.
      throw new UnsupportedSpecializationException(this, new Node[] {this.receiverNode_}, receiverNodeValue_);
    }

    @NeverDefault
    public static IntSeqNodes.toListing create(ExpressionNode receiverNode) {
      return new toListingNodeGen(receiverNode);
    }
  }
}
