package org.zallano.core;

import static org.zallano.core.ast.ConstantNode.callTarget;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.RootNode;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.zallano.core.ast.ConstantNode;
import org.zallano.core.ast.ExpressionNode;
import org.zallano.core.runtime.VmFunction;
import org.zallano.core.runtime.VmIntSeq;
import org.zallano.core.runtime.VmList;
import org.zallano.core.runtime.VmListing;
import org.zallano.core.runtime.VmTyped;
import org.zallano.core.stdlib.base.IntSeqNodesFactory;
import org.zallano.core.stdlib.base.JsonRendererNodesFactory;

/**
 * Runs the library as the language's evaluator does: builds each member's node over constant
 * children, calls it through a RootNode's CallTarget and prints the result.
 */
public final class Example {
  public static void main(String[] args) {
    VmIntSeq seq = new VmIntSeq(1, 10, 3);
    System.out.println("An IntSeq from 1 to 10 by 3");
    System.out.println("start: " + call(IntSeqNodesFactory.startNodeGen.create(constant(seq))));
    System.out.println("end: " + call(IntSeqNodesFactory.endNodeGen.create(constant(seq))));
    System.out.println("step: " + call(IntSeqNodesFactory.stepNodeGen.create(constant(seq))));
    VmIntSeq byTwo = (VmIntSeq) call(
        IntSeqNodesFactory.stepMethodNodeGen.create(constant(seq), constant(2L)));
    System.out.println("step(2): start " + byTwo.start + ", end " + byTwo.end + ", step "
        + byTwo.step);
    VmList list = (VmList) call(IntSeqNodesFactory.toListNodeGen.create(constant(seq)));
    System.out.println("toList(): " + Arrays.toString(list.elements));
    VmListing listing = (VmListing) call(IntSeqNodesFactory.toListingNodeGen.create(constant(seq)));
    System.out.println("toListing(): " + Arrays.toString(listing.elements));

    VmFunction sum = function(arguments -> (Long) arguments[0] + (Long) arguments[1]);
    Object total = call(
        IntSeqNodesFactory.foldNodeGen.create(constant(seq), constant(0L), constant(sum)));
    System.out.println("fold(0, (acc, n) -> acc + n): " + total);
    VmFunction half = function(arguments -> (Long) arguments[0] / 2.0);
    VmList halves =
        (VmList) call(IntSeqNodesFactory.mapNodeGen.create(constant(seq), constant(half)));
    System.out.println("map((n) -> n / 2): " + Arrays.toString(halves.elements));

    VmTyped renderer = typed(Map.of("indent", "  "));
    Map<String, Object> properties = new LinkedHashMap<>();
    properties.put("name", "every third \"Int\"");
    properties.put("total", total);
    properties.put("list", list);
    properties.put("halves", halves);
    VmTyped value = typed(properties);
    System.out.print("renderDocument:\n" + call(JsonRendererNodesFactory.renderDocumentNodeGen
        .create(constant(renderer), constant(value))));
    System.out.println("renderValue(list): " + call(
        JsonRendererNodesFactory.renderValueNodeGen.create(constant(renderer), constant(list))));
  }

  private static ConstantNode constant(Object value) {
    return new ConstantNode(value);
  }

  private static Object call(ExpressionNode node) {
    return callTarget(node).call();
  }

  /** A function value over a small RootNode that computes its result from the arguments. */
  private static VmFunction function(java.util.function.Function<Object[], Object> body) {
    return new VmFunction(new RootNode(null) {
      @Override
      public Object execute(VirtualFrame frame) {
        return body.apply(frame.getArguments());
      }
    }.getCallTarget());
  }

  /** A VmTyped whose properties are the given constants, in the map's order. */
  private static VmTyped typed(Map<String, Object> properties) {
    Map<String, CallTarget> members = new LinkedHashMap<>();
    properties.forEach((name, property) -> members.put(name, callTarget(constant(property))));
    return new VmTyped(members);
  }
}
