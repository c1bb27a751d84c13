package org.zallano.core.runtime;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.nodes.IndirectCallNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A typed object: named properties in declared order. A property is computed each time it is read,
 * by calling its member's CallTarget with the object as the argument.
 */
public final class VmTyped {
  private final Map<String, CallTarget> members;

  /** Takes the members in the map's order, which is the order of the properties. */
  public VmTyped(Map<String, CallTarget> members) {
    this.members = new LinkedHashMap<>(members);
  }

  public Set<String> getPropertyNames() {
    return members.keySet();
  }

  public Object getProperty(String name, IndirectCallNode callNode) {
    return callNode.call(members.get(name), this);
  }
}
