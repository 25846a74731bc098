/*
 * A modal dialog that only shows two buttons. The constructor inflates exit_dialog, blocks back
 * and outside touches, and finds both buttons. Callers then attach their own click handlers
 * through the two setters. Nothing here dismisses the dialog, so each handler must do that itself.
 */
package com.beltero.mainstream.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import resources.R;

/**
 * Shown after the agreement is refused: "退出" (exit) or "同意并继续" (confirm, i.e. agree).
 * It cannot be dismissed with back or a touch outside.
 */
public class ExitDialog extends Dialog {
    private final Button exitButton;
    private final Button confirmButton;

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.exit_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        exitButton = findViewById(R.id.btn_exit);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    /**
     * Replaces any listener set earlier on the exit button, so only the last handler passed is
     * called.
     */
    public void setOnExitListener(View.OnClickListener listener) {
        exitButton.setOnClickListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
