/*
 * Sorts an SDK name into one of the four c_2.a values by combining two boolean checks on a d_2
 * instance built from the Context. The static a() registers the class as a c_2 component that
 * requires a Context.
 */
package com.google.firebase.f;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class b_2 implements c_2 {

  private d_2 a_4;

  b_2(Context context) {
    a_4 = d_2.a(context);
  }

  public static Component<c_2> a() {
    Component.Builder<c_2> builder = Component.builder(c_2.class);

    builder.add(Dependency.required(Context.class));
    builder.factory(com.google.firebase.f.a.a());
    return builder.build();
  }

  @Override
  public c_2.a a(String sdkName) {
    // One timestamp feeds both checks, so they are evaluated against the same instant.
    long now = System.currentTimeMillis();
    boolean sdkScopeConsent = this.a_4.a(sdkName, now);
    boolean globalSocpeConsent = this.a_4.a(now);
    // Results true/true give COMBINED, false/true GLOBAL, true/false SDK and false/false NONE;
    // testing the pair first is what lets COMBINED win over the single cases.
    if (sdkScopeConsent && globalSocpeConsent) {
      return c_2.a.COMBINED;
    }
    if (globalSocpeConsent) {
      return c_2.a.GLOBAL;
    }
    if (sdkScopeConsent) {
      return c_2.a.SDK;
    }
    return c_2.a.NONE;
  }
}
