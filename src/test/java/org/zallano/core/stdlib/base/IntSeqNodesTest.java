package org.zallano.core.stdlib.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.zallano.core.ast.ConstantNode.callTarget;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.RootNode;

import org.junit.jupiter.api.Test;
import org.zallano.core.ast.ConstantNode;
import org.zallano.core.runtime.VmFunction;
import org.zallano.core.runtime.VmIntSeq;
import org.zallano.core.runtime.VmList;
import org.zallano.core.runtime.VmListing;
import org.zallano.core.stdlib.base.IntSeqNodesFactory.endNodeGen;
import org.zallano.core.stdlib.base.IntSeqNodesFactory.foldNodeGen;
import org.zallano.core.stdlib.base.IntSeqNodesFactory.mapNodeGen;
import org.zallano.core.stdlib.base.IntSeqNodesFactory.startNodeGen;
import org.zallano.core.stdlib.base.IntSeqNodesFactory.stepMethodNodeGen;
import org.zallano.core.stdlib.base.IntSeqNodesFactory.stepNodeGen;
import org.zallano.core.stdlib.base.IntSeqNodesFactory.toListNodeGen;
import org.zallano.core.stdlib.base.IntSeqNodesFactory.toListingNodeGen;

class IntSeqNodesTest {
  private static ConstantNode seq(long start, long end, long step) {
    return new ConstantNode(new VmIntSeq(start, end, step));
  }

  /** A function of two Ints, accumulator first: acc * 10 + element. */
  private static VmFunction digits() {
    return new VmFunction(new RootNode(null) {
      @Override
      public Object execute(VirtualFrame frame) {
        Object[] arguments = frame.getArguments();
        return (Long) arguments[0] * 10 + (Long) arguments[1];
      }
    }.getCallTarget());
  }

  @Test
  void startEndAndStep() {
    assertEquals(1L, callTarget(startNodeGen.create(seq(1, 9, 2))).call());
    assertEquals(9L, callTarget(endNodeGen.create(seq(1, 9, 2))).call());
    assertEquals(2L, callTarget(stepNodeGen.create(seq(1, 9, 2))).call());
  }

  @Test
  void stepMethodTakesAnIntThenFallsBackOnAString() {
    IntSeqNodes.stepMethod node = stepMethodNodeGen.create(seq(1, 9, 2), new ConstantNode(3L));
    CallTarget target = callTarget(node);
    // The second call takes the primitive path, reading the argument through executeInt.
    for (int call = 0; call < 2; call++) {
      VmIntSeq result = (VmIntSeq) target.call();
      assertArrayEquals(new long[] {1, 9, 3}, new long[] {result.start, result.end, result.step});
    }
    node.getArg1Node().replace(new ConstantNode("3"));
    UnsupportedSpecializationException e =
        assertThrows(UnsupportedSpecializationException.class, target::call);
    assertEquals("3", e.getSuppliedValues()[1]);
    assertEquals(node.getArg1Node(), e.getSuppliedNodes()[1]);
  }

  @Test
  void foldAppliesTheFunctionToEachElementInOrder() {
    Object result = callTarget(
        foldNodeGen.create(seq(1, 3, 1), new ConstantNode(7L), new ConstantNode(digits()))).call();
    assertEquals(7123L, result);
  }

  @Test
  void mapMakesAListOfTheResults() {
    VmFunction square = new VmFunction(new RootNode(null) {
      @Override
      public Object execute(VirtualFrame frame) {
        long element = (Long) frame.getArguments()[0];
        return element * element;
      }
    }.getCallTarget());
    VmList result =
        (VmList) callTarget(mapNodeGen.create(seq(1, 3, 1), new ConstantNode(square))).call();
    assertArrayEquals(new Object[] {1L, 4L, 9L}, result.elements);
  }

  @Test
  void toListCountsDownByANegativeStep() {
    VmList result = (VmList) callTarget(toListNodeGen.create(seq(5, 1, -2))).call();
    assertArrayEquals(new Object[] {5L, 3L, 1L}, result.elements);
  }

  @Test
  void toListingOfASequenceStartingPastItsEndIsEmpty() {
    VmListing result = (VmListing) callTarget(toListingNodeGen.create(seq(3, 1, 1))).call();
    assertArrayEquals(new Object[0], result.elements);
  }

  @Test
  void wrongReceiverOrFunctionIsUnsupported() {
    assertThrows(UnsupportedSpecializationException.class,
        callTarget(startNodeGen.create(new ConstantNode("x")))::call);
    CallTarget foldWithAString =
        callTarget(foldNodeGen.create(seq(1, 3, 1), new ConstantNode(0L), new ConstantNode("f")));
    UnsupportedSpecializationException fold =
        assertThrows(UnsupportedSpecializationException.class, foldWithAString::call);
    assertEquals("f", fold.getSuppliedValues()[2]);
    UnsupportedSpecializationException map = assertThrows(UnsupportedSpecializationException.class,
        callTarget(mapNodeGen.create(seq(1, 3, 1), new ConstantNode(1L)))::call);
    assertEquals(1L, map.getSuppliedValues()[1]);
  }
}
