/*
 * Interface returning one of four enum values, each with a fixed int code from 0 to 3.
 */
package com.google.firebase.f;

public interface c_2 {
  a a(String sdkId);

  public enum a {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int b;

    private a(int value) {
      this.b = value;
    }

    public int a() {
      return this.b;
    }
  }
}
