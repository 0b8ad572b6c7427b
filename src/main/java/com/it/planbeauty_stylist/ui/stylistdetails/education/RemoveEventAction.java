/*
 * Removal hook that drops one event text from the attended events of the EducationInfo it was
 * given when built.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.education;

import com.it.planbeauty_stylist.callbacks.VoidCallback;
import com.it.planbeauty_stylist.model.profile.EducationInfo;

final class RemoveEventAction implements VoidCallback {

   final EducationInfo info;
   final String event;

   RemoveEventAction(EducationInfo info,String event) {
      this.info = info;
      this.event = event;
   }

   @Override
   public final void invoke() {
      // Takes out an equal entry; if there is none, the collection is left as it was.
      this.info.getAttendedEvents().remove(this.event);
   }

}
