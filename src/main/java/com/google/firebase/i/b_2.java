/*
 * Singleton factory that passes the container's set of f_2 components and the value of d_2.b() to
 * the c_2 constructor.
 */
package com.google.firebase.i;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class b_2 implements ComponentFactory {
  private static final b_2 a = new b_2();

  private b_2() {}

  public static ComponentFactory a() {
    return a;
  }

  @Override
  public Object create(ComponentContainer container) {
    return new c_2(
        container.setOf(f_2.class), d_2.b());
  }
}
