/*
 * Builds a user-agent string. The fixed part is joined once from the f_2 set at construction, and
 * each getUserAgent call appends the entries the d_2 controller returns, if any. b() registers
 * this class as the UserAgentPublisher component and declares its dependency on the f_2 set.
 */
package com.google.firebase.i;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class c_2
  implements UserAgentPublisher
{
  private final String a;
  private final d_2 b;
  
  c_2(Set<f_2> sdks, d_2 controller)
  {
    this.a = a(sdks);
    this.b = controller;
  }

  // Joins the entries as "name/version", separated by single spaces.
  private static String a(Set<f_2> sdks) {
    StringBuilder builder = new StringBuilder();
    // Entries whose a() and b() give x and 1, then y and 2, produce "x/1 y/2"; order follows the
    // set's iterator, and an empty set gives an empty string.
    for (Iterator<f_2> iterator = sdks.iterator(); iterator.hasNext(); ) { f_2 sdkValue = iterator.next();
      builder.append(sdkValue.a());
      builder.append('/');
      builder.append(sdkValue.b());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    } 
    return builder.toString();
  }

  public static Component<UserAgentPublisher> b() {
    Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);

    builder.add(Dependency.setOf(f_2.class));
    builder.factory(b_2.a());
    return builder.build();
  }


  @Override
  public String getUserAgent() {
    Set<f_2> heartBeatsTriggered = this.b.a();
    // A controller entry z/3 turns "x/1 y/2" into "x/1 y/2 z/3"; with no entries the cached string
    // is returned alone.
    return heartBeatsTriggered.isEmpty() ? this.a : (this.a + ' ' + a(this.b.a()));
  }
}
