package com.google.firebase.i;

/**
 * One SDK's name and version, as c_2 joins them into the user agent.
 */
final class f_2 {
  private final String name;
  private final String version;

  /**
   * Neither value is checked, so either may be null.
   */
  f_2(String name, String version) {
    this.name = name;
    this.version = version;
  }

  String a() {
    return name;
  }

  String b() {
    return version;
  }
}
