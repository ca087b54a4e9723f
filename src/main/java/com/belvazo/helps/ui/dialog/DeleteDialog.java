/*
 * Builds its view in onCreate from dialog_confirm: it puts the constructor's message into
 * tv_message and wires the cancel and confirm buttons, so the text and listener must be given
 * before show().
 */
package com.belvazo.helps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.belvazo.helps.R;

/**
 * Asks to confirm the given message: confirming closes it and calls the listener, cancelling only
 * closes it.
 */
public class DeleteDialog extends Dialog {
    private final String message;
    private final OnClickListener listener;

    public DeleteDialog(@NonNull Context context, String message, OnClickListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Dismissing first means a listener that opens another dialog or finishes the activity
            // runs with this dialog already closing.
            dismiss();
            listener.onClick();
        });
    }

    /**
     * A single no-argument callback that CleanDialog and ExitDialog extend, so their listeners
     * pass to this constructor unchanged.
     */
    public interface OnClickListener {
        void onClick();
    }
}
