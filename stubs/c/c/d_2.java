// Stand-in for the shortened name of dagger.internal.Preconditions (c.c.d_2): a(value, message) is checkNotNull.
package c.c;

import dagger.internal.Preconditions;

public final class d_2 {
  private d_2() {
  }

  /** Returns value; throws NullPointerException with message when it is null. */
  public static <T> T a(T value, String message) {
    return Preconditions.checkNotNull(value, message);
  }
}
