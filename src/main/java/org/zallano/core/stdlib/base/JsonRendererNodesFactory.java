/*
 * Builds the executable nodes for the JSON renderer's renderDocument and renderValue built-ins.
 * Both nodes evaluate a receiver and one argument, then run eval when the receiver is a VmTyped,
 * or fallback otherwise. The eval case also needs an IndirectCallNode, which is created and
 * adopted as a child the first time a VmTyped receiver arrives and is then reused for every later
 * eval call on that node. state_0_ uses bit 0 for eval and bit 1 for fallback, and bits are only
 * added by executeAndSpecialize after the node has left compiled code.
 */
package org.zallano.core.stdlib.base;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.HostCompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.VarHandle;

import org.zallano.core.ast.ExpressionNode;
import org.zallano.core.runtime.VmTyped;

@GeneratedBy(JsonRendererNodes.class)
public final class JsonRendererNodesFactory {
  /**
   * The renderDocument node. Its eval case is chosen by the receiver's type alone, and the
   * argument is passed through without a type check.
   */
  @GeneratedBy(JsonRendererNodes.renderDocument.class)
  public static final class renderDocumentNodeGen extends JsonRendererNodes.renderDocument {

    @Node.Child private ExpressionNode receiverNode_;
    @Node.Child private ExpressionNode arg1Node_;
    @CompilerDirectives.CompilationFinal private int state_0_;
    /**
     * Null until the first VmTyped receiver is seen. After that it holds the one call node that
     * eval uses on every call.
     */
    @Node.Child private IndirectCallNode eval_callNode_;

    private renderDocumentNodeGen(ExpressionNode receiverNode, ExpressionNode arg1Node) {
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

    private boolean fallbackGuard_(int state_0, Object receiverNodeValue,
        Object arg1NodeValue) {
      // Only the receiver is checked, because eval accepts any argument. For example, with state
      // 0b10 and a VmTyped receiver, the guard returns false, so executeAndSpecialize activates
      // eval and the state becomes 0b11.
      if ((state_0 & 0b1) == 0 /* is-not eval(VmTyped, Object, IndirectCallNode) */
          && receiverNodeValue instanceof VmTyped) {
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
      if ((state_0 & 0b11) != 0 /* is-active eval(VmTyped, Object, IndirectCallNode) || fallback(Object, Object) */) {
        // The receiver type is checked together with the state bit, so a receiver that is not a
        // VmTyped skips straight to the fallback check even when eval is active.
        if ((state_0 & 0b1) != 0 /* is-active eval(VmTyped, Object, IndirectCallNode) */ && receiverNodeValue_ instanceof VmTyped) {
          VmTyped receiverNodeValue__ = (VmTyped) receiverNodeValue_;
          IndirectCallNode callNode__ = this.eval_callNode_;
          // The call node is used only if the field already holds one. Otherwise control moves on
          // to the fallback check and then to executeAndSpecialize.
          if (callNode__ != null) {
            return eval(receiverNodeValue__, arg1NodeValue_, callNode__);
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
      if (receiverNodeValue instanceof VmTyped) {
        VmTyped receiverNodeValue_ = (VmTyped) receiverNodeValue;
        // insert adopts the new call node as a child of this node, so it sits in the tree before
        // eval uses it.
        IndirectCallNode callNode__ = insert(IndirectCallNode.create());
        // The fence orders the call node's creation and adoption before it is published. The node
        // is stored before bit 0 is set in state_0_.
        VarHandle.storeStoreFence();
        this.eval_callNode_ = callNode__;
        state_0 = state_0 | 0b1 /* add-active eval(VmTyped, Object, IndirectCallNode) */;
        this.state_0_ = state_0;
        // Passes the call node through the field that was just written, so this first call and
        // every later call use the same instance.
        return eval(receiverNodeValue_, arg1NodeValue, this.eval_callNode_);
      }
      // Any receiver that is not a VmTyped, including null, takes fallback here and sets bit 1.
      state_0 = state_0 | 0b10 /* add-active fallback(Object, Object) */;
      this.state_0_ = state_0;
      return fallback(receiverNodeValue, arg1NodeValue);
    }

    @NeverDefault
    public static JsonRendererNodes.renderDocument create(ExpressionNode receiverNode,
        ExpressionNode arg1Node) {
      return new renderDocumentNodeGen(receiverNode, arg1Node);
    }
  }

  /**
   * The renderValue node, identical in logic to renderDocument but calling renderValue's own eval
   * and fallback.
   */
  @GeneratedBy(JsonRendererNodes.renderValue.class)
  public static final class renderValueNodeGen extends JsonRendererNodes.renderValue {

    @Node.Child private ExpressionNode receiverNode_;
    @Node.Child private ExpressionNode arg1Node_;
    @CompilerDirectives.CompilationFinal private int state_0_;
    @Node.Child private IndirectCallNode eval_callNode_;

    private renderValueNodeGen(ExpressionNode receiverNode, ExpressionNode arg1Node) {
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

    private boolean fallbackGuard_(int state_0, Object receiverNodeValue,
        Object arg1NodeValue) {
      // Returns false only while eval is inactive and the receiver is a VmTyped, so that such a
      // receiver activates eval instead of being handled by fallback.
      if ((state_0 & 0b1) == 0 /* is-not eval(VmTyped, Object, IndirectCallNode) */
          && receiverNodeValue instanceof VmTyped) {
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
      if ((state_0 & 0b11) != 0 /* is-active eval(VmTyped, Object, IndirectCallNode) || fallback(Object, Object) */) {
        if ((state_0 & 0b1) != 0 /* is-active eval(VmTyped, Object, IndirectCallNode) */ && receiverNodeValue_ instanceof VmTyped) {
          VmTyped receiverNodeValue__ = (VmTyped) receiverNodeValue_;
          IndirectCallNode callNode__ = this.eval_callNode_;
          if (callNode__ != null) {
            return eval(receiverNodeValue__, arg1NodeValue_, callNode__);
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
      if (receiverNodeValue instanceof VmTyped) {
        VmTyped receiverNodeValue_ = (VmTyped) receiverNodeValue;
        IndirectCallNode callNode__ = insert(IndirectCallNode.create());
        // Same ordering as in renderDocument: the call node is created and adopted before the
        // field is written, and the field is written before bit 0 is set.
        VarHandle.storeStoreFence();
        this.eval_callNode_ = callNode__;
        state_0 = state_0 | 0b1 /* add-active eval(VmTyped, Object, IndirectCallNode) */;
        this.state_0_ = state_0;
        return eval(receiverNodeValue_, arg1NodeValue, this.eval_callNode_);
      }
      state_0 = state_0 | 0b10 /* add-active fallback(Object, Object) */;
      this.state_0_ = state_0;
      return fallback(receiverNodeValue, arg1NodeValue);
    }

    @NeverDefault
    public static JsonRendererNodes.renderValue create(ExpressionNode receiverNode,
        ExpressionNode arg1Node) {
      return new renderValueNodeGen(receiverNode, arg1Node);
    }
  }
}
