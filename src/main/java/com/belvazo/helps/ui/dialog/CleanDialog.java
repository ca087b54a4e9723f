/*
 * Supplies a fixed cleaning question to DeleteDialog, which shows it and handles confirm and
 * cancel.
 */
package com.belvazo.helps.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Asks whether to start cleaning.
 */
public class CleanDialog extends DeleteDialog {

    public CleanDialog(@NonNull Context context, OnClickListener listener) {
        super(context, "是否开始清理？", listener);
    }

    public interface OnClickListener extends DeleteDialog.OnClickListener {
    }
}
