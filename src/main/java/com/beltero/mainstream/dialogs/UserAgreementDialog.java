/*
 * A modal agreement prompt built the same way. The constructor inflates user_agreement_dialog,
 * blocks back and outside touches, and finds both buttons. The two setters attach the caller's
 * handlers. No code here dismisses the dialog or stores the user's answer; both are left to the
 * handlers.
 */
package com.beltero.mainstream.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import resources.R;

/**
 * The user agreement, asked once on the first start: "同意" (agree) or "不同意" (refuse).
 * It cannot be dismissed with back or a touch outside.
 */
public class UserAgreementDialog extends Dialog {
    private final Button agreeButton;
    private final Button refuseButton;

    public UserAgreementDialog(Context context) {
        super(context);
        setContentView(R.layout.user_agreement_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        agreeButton = findViewById(R.id.btn_agree);
        refuseButton = findViewById(R.id.btn_refuse);
    }

    public void setOnAgreeListener(View.OnClickListener listener) {
        agreeButton.setOnClickListener(listener);
    }

    /**
     * Each call replaces the earlier refuse handler; only the last one passed runs.
     */
    public void setOnRefuseListener(View.OnClickListener listener) {
        refuseButton.setOnClickListener(listener);
    }
}
