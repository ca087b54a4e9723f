/*
 * Supplies a fixed quit question to DeleteDialog, which shows it and handles confirm and cancel.
 */
package com.belvazo.helps.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Asks whether to quit the app.
 */
public class ExitDialog extends DeleteDialog {

    public ExitDialog(@NonNull Context context, OnClickListener listener) {
        super(context, "确定要退出程序吗？", listener);
    }

    public interface OnClickListener extends DeleteDialog.OnClickListener {
    }
}
