/*
 * Maps integer appointment status codes to named states, from UNKNOWN (-3) through JOB_DONE (5).
 * fromCode turns a possibly null code into a state, and getCode gives the number back.
 */
package com.it.planbeauty_stylist.model.profile.booking;

public enum AppointmentStatus {
  UNKNOWN(-3),
  CANCELLED(-2),
  REJECTED(-1),
  PENDING(0),
  ACCEPTED(1),
  ON_THE_WAY(2),
  REACHED(3),
  STARTED_JOB(4),
  JOB_DONE(5);

  private final int code;

  AppointmentStatus(int code) {
    this.code = code;
  }

  /**
   * A null code is treated as UNKNOWN's -3. Any unmatched number, such as 7, also falls through to
   * UNKNOWN, so the result is never null.
   */
  public static AppointmentStatus fromCode(Integer code) {
    if (code == null) {
      code = UNKNOWN.code;
    }

    if (CANCELLED.code == code) {
      return CANCELLED;
    }

    if (REJECTED.code == code) {
      return REJECTED;
    }

    if (PENDING.code == code) {
      return PENDING;
    }

    if (ACCEPTED.code == code) {
      return ACCEPTED;
    }

    if (ON_THE_WAY.code == code) {
      return ON_THE_WAY;
    }

    if (REACHED.code == code) {
      return REACHED;
    }

    if (STARTED_JOB.code == code) {
      return STARTED_JOB;
    }

    if (JOB_DONE.code == code) {
      return JOB_DONE;
    }

    return UNKNOWN;
  }

  public int getCode() {
    return code;
  }
}
