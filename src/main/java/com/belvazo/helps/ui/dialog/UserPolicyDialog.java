/*
 * Shows a full-width modal dialog with four actions: quit, accept, and two links that open the
 * agreement and privacy activities. onCreate inflates the layout and sizes the window, then wires
 * every button to the dialog itself, so onClick is the single dispatcher. Accepting dismisses the
 * dialog, stores Constants.IS_FIRST_START as true, and then hands control back through the
 * OnDialogDismissListener passed to the constructor.
 */
package com.belvazo.helps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.belvazo.helps.R;
import com.belvazo.helps.ad.activity.PrivacyPolicyActivity;
import com.belvazo.helps.ad.activity.UserAgreementActivity;
import com.belvazo.helps.ad.util.Constants;
import com.belvazo.helps.ad.util.SharedPreUtils;

/**
 * Desc:用户弹框
 */
public class UserPolicyDialog extends Dialog implements
        View.OnClickListener
{
    private String TAG = "UserPolicyDialog";
    /**
     * Kept so that link taps start activities from the context the dialog was built with.
     */
    private final Context          context;
    private OnDialogDismissListener listener;

    public UserPolicyDialog(@NonNull Context context,
                            OnDialogDismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    private void initView() {
        findViewById(R.id.tv_dialog_disagree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_agree).setOnClickListener(this);
        findViewById(R.id.tv_yonghu).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_user_policy);
        // setCancelable(false) runs after this, so back presses and outside touches do not close
        // the dialog; the user has to press one of the buttons.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT);
        // Listeners are attached only after setContentView, because findViewById finds nothing
        // before the layout exists.
        initView();
    }

    /**
     * Callback fired after the user accepts. It may be null, in which case accepting only
     * dismisses the dialog and stores the flag.
     */
    public interface OnDialogDismissListener {
        void displayAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_disagree: // 不同意并退出App
                // Ends the process at once, so the first-start flag is never written on this path.
                System.exit(0);
                break;
            case R.id.tv_dialog_agree: // 确定并进入App
                //隐藏
                dismiss();
                // Written only on acceptance and after dismiss(), so declining never records it.
                SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
                //展示广告
                if (listener != null) {
                    listener.displayAd();
                }
                break;
            case R.id.tv_yonghu: // 用户协议
                context.startActivity(new Intent(context, UserAgreementActivity.class));
                break;
            case R.id.tv_yinsi: // 隐私政策
                context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
                break;
        }
    }
}
