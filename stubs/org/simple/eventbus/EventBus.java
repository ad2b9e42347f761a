// Stand-in for AndroidEventBus (org.simple.eventbus): post(event) calls, on the main thread, every registered
// object's @Subscriber method whose one parameter accepts the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
  private static final EventBus DEFAULT = new EventBus();
  private final List<Object> subscribers = new CopyOnWriteArrayList<>();

  public static EventBus getDefault() {
    return DEFAULT;
  }

  public void register(Object subscriber) {
    if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
  }

  public void unregister(Object subscriber) {
    subscribers.remove(subscriber);
  }

  /** Delivers at once on the main thread, otherwise posts the delivery to it. */
  public void post(final Object event) {
    if (Looper.myLooper() == Looper.getMainLooper()) deliver(event);
    else new Handler(Looper.getMainLooper()).post(() -> deliver(event));
  }

  private void deliver(Object event) {
    for (Object subscriber : subscribers) {
      for (Method method : subscriber.getClass().getMethods()) {
        Class<?>[] types = method.getParameterTypes();
        if (method.isAnnotationPresent(Subscriber.class) && types.length == 1 && types[0].isInstance(event)) {
          try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
          }
        }
      }
    }
  }
}
