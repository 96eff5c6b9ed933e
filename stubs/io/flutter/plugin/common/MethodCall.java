// Stand-in for Flutter's Android embedding (v1): only the members this project calls.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
  public final String method;
  public final Object arguments;

  public MethodCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  /** Reads one argument from the Map of arguments that the Dart side sent. */
  @SuppressWarnings("unchecked")
  public <T> T argument(String key) {
    // Null arguments throw here. Flutter's MethodCall returns null instead.
    return (T) ((Map<?, ?>) arguments).get(key);
  }
}
