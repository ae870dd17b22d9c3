/*
 * Part of the maps-module stand-in (see CreatorImpl): delegates of the maps library's interfaces,
 * answered by plain objects that have methods of the same names.
 */
package stubs.playservices;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class StandIns {
  private StandIns() {
  }

  /**
   * The interface answered by the target's public method of the same name and parameters; a
   * method the target lacks (a feature the app doesn't use) does nothing and returns zero, false
   * or null.
   */
  public static <T> T delegate(Class<T> type, Object target) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      Method own;
      try {
        own = target.getClass().getMethod(method.getName(), method.getParameterTypes());
      } catch (NoSuchMethodException e) {
        return nothing(method.getReturnType());
      }
      try {
        return own.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }));
  }

  private static Object nothing(Class<?> type) {
    if (type == boolean.class) {
      return false;
    } else if (type == int.class) {
      return 0;
    } else if (type == float.class) {
      return 0f;
    }
    return null;
  }
}
