// Stand-in for Flutter's Android embedding (v1). There is no engine and no Dart side here: the
// public methods below are the Dart side's one plain way in to the channels that plugins set up.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
  final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
  final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

  /**
   * Delivers a method call on a channel; its handler answers through result. An exception that the
   * handler throws answers as an error. Returns false when no handler is set on the channel.
   */
  public boolean invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
    MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
    if (handler == null) {
      return false;
    }
    try {
      handler.onMethodCall(new MethodCall(method, arguments), result);
    } catch (RuntimeException e) {
      result.error("error", e.getMessage(), null);
    }
    return true;
  }

  /** Listens to an event channel. Returns false when no handler is set on the channel. */
  public boolean listen(String channel, Object arguments, EventChannel.EventSink events) {
    EventChannel.StreamHandler handler = streamHandlers.get(channel);
    if (handler != null) {
      // A second listen does not cancel the first here. Flutter's EventChannel calls onCancel
      // before it.
      handler.onListen(arguments, events);
    }
    return handler != null;
  }

  /** Cancels the listening to an event channel. Returns false when no handler is set on the channel. */
  public boolean cancel(String channel, Object arguments) {
    EventChannel.StreamHandler handler = streamHandlers.get(channel);
    if (handler != null) {
      handler.onCancel(arguments);
    }
    return handler != null;
  }
}
