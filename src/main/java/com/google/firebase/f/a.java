/*
 * Singleton component factory: create takes the Context from the container and passes it to the
 * b_2 constructor, returning the new instance.
 */
package com.google.firebase.f;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class a implements ComponentFactory {
  private static final a a = new a();

  private a() {}

  public static ComponentFactory a() {
    return a;
  }

  @Override
  public Object create(ComponentContainer container) {
    return new b_2(container.get(Context.class));
  }
}
