/*
 * Wraps h_2.g as a shared h_2.a_2 instance returned by b; a forwards the reader and returns the
 * result.
 */
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

final class e_2 implements h_2.a_2 {

  private static final e_2 a = new e_2();

  private e_2() {}

  public static h_2.a_2 b() {
    return a;
  }

  @Override
  public Object a(JsonReader reader) {
    try {
      return h_2.g(reader);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /** Rethrows the given throwable without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so the caught throwable leaves this method as is.
    throw (T) thrown;
  }
}
