/*
 * Keeps at most one modal progress dialog, held in a static field shared by show, dismiss and the
 * dialog's cancel row. show first dismisses any earlier dialog. It then builds a titleless dialog
 * with a transparent background from the custom layout. Every exception in either method is
 * printed and swallowed.
 */
package com.it.planbeauty_stylist.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.planbeautyapp.stylist.R;

/**
 * ProgressDialogUtils is a utility class that shows / dismisses custom progress dialog using the
 * public static methods available.
 * <p>
 * Also provides a convenient method to check whether a status value is 2.
 */

public class ProgressDialogUtils {

    /**
     * The field is null when no dialog is held. show sets it and both dismiss paths clear it, so
     * repeated dismiss calls do nothing.
     */
    private static Dialog dialog;

    public static void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void show(Context context, String message, boolean flag) {

        try {

            dismiss();

            dialog = new Dialog(context, R.style.MyDialog);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            dialog.setContentView(R.layout.custom_prgressbar);

            LinearLayout cancel_LL = dialog.findViewById(R.id.cancel_LL);
            // When flag is true the cancel row is visible and the user can close the dialog; when
            // false only dismiss() closes it.
            if (flag)
                cancel_LL.setVisibility(View.VISIBLE);
            else
                cancel_LL.setVisibility(View.GONE);

            cancel_LL.setOnClickListener(view -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            });

            dialog.show();

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Because equals is called on the literal, null or any text other than exactly "2" returns
     * false without an exception.
     */
    public static boolean isStatusTwo(String status) {
        return "2".equals(status);
    }
}
