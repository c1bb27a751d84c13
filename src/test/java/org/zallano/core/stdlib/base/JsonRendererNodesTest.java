package org.zallano.core.stdlib.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.zallano.core.ast.ConstantNode.callTarget;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.zallano.core.ast.ConstantNode;
import org.zallano.core.runtime.VmIntSeq;
import org.zallano.core.runtime.VmList;
import org.zallano.core.runtime.VmListing;
import org.zallano.core.runtime.VmTyped;
import org.zallano.core.stdlib.base.JsonRendererNodesFactory.renderDocumentNodeGen;
import org.zallano.core.stdlib.base.JsonRendererNodesFactory.renderValueNodeGen;

class JsonRendererNodesTest {
  /** A VmTyped whose properties, given as name, value, name, value..., are constants. */
  private static VmTyped typed(Object... namesAndValues) {
    Map<String, CallTarget> members = new LinkedHashMap<>();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      members.put((String) namesAndValues[i], callTarget(new ConstantNode(namesAndValues[i + 1])));
    }
    return new VmTyped(members);
  }

  private static Object renderValue(Object renderer, Object value) {
    return callTarget(
        renderValueNodeGen.create(new ConstantNode(renderer), new ConstantNode(value))).call();
  }

  @Test
  void renderDocumentNestsEachLevelByTheIndent() {
    VmTyped value = typed("name", "seq", "list", new VmList(new Object[] {1L, typed("b", true)}),
        "empty", typed());
    Object result = callTarget(renderDocumentNodeGen.create(
        new ConstantNode(typed("indent", "  ")), new ConstantNode(value))).call();
    assertEquals("{\n"
        + "  \"name\": \"seq\",\n"
        + "  \"list\": [\n"
        + "    1,\n"
        + "    {\n"
        + "      \"b\": true\n"
        + "    }\n"
        + "  ],\n"
        + "  \"empty\": {}\n"
        + "}\n", result);
  }

  @Test
  void renderValueWritesLiteralsAndEscapesStrings() {
    Object value =
        new VmListing(new Object[] {null, 1.5, new VmList(new Object[0]), "a\"\\\n\u0001"});
    assertEquals("[\n\tnull,\n\t1.5,\n\t[],\n\t\"a\\\"\\\\\\n\\u0001\"\n]",
        renderValue(typed("indent", "\t"), value));
  }

  @Test
  void unrenderableValueOrRendererIsAnError() {
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> renderValue(typed("indent", ""), new VmIntSeq(1, 2, 1)));
    assertEquals("Cannot render a value of type VmIntSeq as JSON.", e.getMessage());
    assertThrows(UnsupportedSpecializationException.class, () -> renderValue("renderer", 1L));
  }
}
