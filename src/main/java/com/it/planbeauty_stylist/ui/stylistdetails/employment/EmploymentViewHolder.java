/*
 * Shows one employment entry in a recycled row and relays edits of its five text fields to the
 * presenter. On the first bind it attaches one watcher per field. Every bind then records its
 * position in boundPosition, which the watchers read when they fire, and asks the presenter to
 * fill the fields through the setters. Because RecyclerView reuses holders, adding watchers on
 * every bind would stack up listeners, so the row keeps one set for its whole life.
 */
package com.it.planbeauty_stylist.ui.stylistdetails.employment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.it.planbeauty_stylist.ViewIds;
import com.it.planbeauty_stylist.core.TextChangeWatcher;
import com.it.planbeauty_stylist.callbacks.ResultCallback;

public final class EmploymentViewHolder extends RecyclerView.ViewHolder implements EmploymentHistoryView {
    /**
     * The entry this row shows now; -1 until the first bind.
     */
    private int boundPosition = -1;

    public EmploymentViewHolder(View view) {
        super(view);
    }

    /**
     * The watchers are added on the first bind only and report the entry of the latest bind, so a
     * row reused for another entry edits that entry alone.
     */
    public final void bind(final EmploymentHistoryPresenter presenter, final int position) {
        // RecyclerView positions are zero or more, so -1 matches only a holder that has never been
        // bound, and firstBind stays false after that.
        boolean firstBind = this.boundPosition == -1;
        // Set before onBindItem so that any text change echoed while the fields are filled is
        // reported against the new entry, not the one the row showed before.
        this.boundPosition = position;
        TextInputLayout employerNameLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilEmployerName);
        // getEditText returns null when the layout holds no EditText. That field then gets neither
        // a watcher here nor text in its setter.
        EditText employerNameEditText = employerNameLayout.getEditText();
        if (firstBind && employerNameEditText != null) {
            // The watcher keeps the presenter from this first bind. The adapter passes its one
            // final presenter every time, so later binds reach the same object.
            employerNameEditText.addTextChangedListener(new TextChangeWatcher(new ResultCallback<String>() {
                @Override
                public final void onResult(String text) {
                    // boundPosition is read when the text changes, not captured at bind time,
                    // which lets a reused row report edits for whatever entry it shows now.
                    presenter.onEmployerNameChanged(EmploymentViewHolder.this, text, boundPosition);
                }
            }));
        }
        TextInputLayout phoneNumberLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilPhoneNumber);
        EditText phoneNumberEditText = phoneNumberLayout.getEditText();
        if (firstBind && phoneNumberEditText != null) {
            phoneNumberEditText.addTextChangedListener(new TextChangeWatcher(new ResultCallback<String>() {
                @Override
                public final void onResult(String text) {
                    presenter.onPhoneNumberChanged(EmploymentViewHolder.this, text, boundPosition);
                }
            }));
        }
        TextInputLayout employmentTitleLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilEmploymentTitle);
        EditText employmentTitleEditText = employmentTitleLayout.getEditText();
        if (firstBind && employmentTitleEditText != null) {
            employmentTitleEditText.addTextChangedListener(new TextChangeWatcher(new ResultCallback<String>() {
                @Override
                public final void onResult(String text) {
                    presenter.onEmploymentTitleChanged(EmploymentViewHolder.this, text, boundPosition);
                }
            }));
        }
        TextInputLayout supervisorNameLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilSupervisorName);
        EditText supervisorNameEditText = supervisorNameLayout.getEditText();
        if (firstBind && supervisorNameEditText != null) {
            supervisorNameEditText.addTextChangedListener(new TextChangeWatcher(new ResultCallback<String>() {
                @Override
                public final void onResult(String text) {
                    presenter.onSupervisorNameChanged(EmploymentViewHolder.this, text, boundPosition);
                }
            }));
        }
        TextInputLayout supervisorNumberLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilSupervisorNumber);
        EditText supervisorNumberEditText = supervisorNumberLayout.getEditText();
        if (firstBind && supervisorNumberEditText != null) {
            supervisorNumberEditText.addTextChangedListener(new TextChangeWatcher(new ResultCallback<String>() {
                @Override
                public final void onResult(String text) {
                    presenter.onSupervisorNumberChanged(EmploymentViewHolder.this, text, boundPosition);
                }
            }));
        }
        // The presenter writes the entry's values back into this row through the setters below.
        presenter.onBindItem(this, position);
    }

    @Override
    public void setSupervisorName(String name) {
        // Each setter looks its field up again on every call instead of caching it, and does
        // nothing when the layout has no EditText.
        TextInputLayout textInputLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilSupervisorName);
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setText(name);
        }
    }

    @Override
    public void setPhoneNumber(String number) {
        TextInputLayout textInputLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilPhoneNumber);
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setText(number);
        }
    }

    @Override
    public void setPageTitle(String title) {
        // The page title is a plain TextView inside the row, written directly without going
        // through a TextInputLayout.
        TextView textView = (TextView) this.itemView.findViewById(ViewIds.tvPageTitle);
        textView.setText(title);
    }

    @Override
    public void setEmploymentTitle(String title) {
        TextInputLayout textInputLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilEmploymentTitle);
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setText(title);
        }
    }

    @Override
    public void setSupervisorNumber(String number) {
        TextInputLayout textInputLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilSupervisorNumber);
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setText(number);
        }
    }

    @Override
    public void setEmployerName(String name) {
        TextInputLayout textInputLayout = (TextInputLayout) this.itemView.findViewById(ViewIds.tilEmployerName);
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setText(name);
        }
    }
}
