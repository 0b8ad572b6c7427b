package com.google.firebase.i;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide set of SDK versions that c_2 appends to its user agent.
 */
final class d_2 {
  /**
   * Created with the class, so b never returns null.
   */
  private static final d_2 instance = new d_2();

  /**
   * Guarded by this object's lock, which a holds while copying.
   */
  private final Set<f_2> versions = new HashSet<>();

  private d_2() {}

  static d_2 b() {
    return instance;
  }

  /** A snapshot, so callers can iterate it while versions change. */
  synchronized Set<f_2> a() {
    return Collections.unmodifiableSet(new HashSet<>(versions));
  }
}
