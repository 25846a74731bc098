/*
 * Builds its row in code, without a layout file. The views are added in the order left button,
 * title, close button, right button, and the title takes all leftover width through weight 1, so a
 * long title is cut with an ellipsis instead of pushing the buttons away. Every public button
 * setter goes through setButton, which sets the icon, word, description and listener and then
 * makes the button visible.
 */
package com.elvedex.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back (left) button, the title, a close button and a right button in one row.
 * Each button shows its drawable with a word beside it (also its content description); a button
 * stays hidden until it is set.
 */
public class TitleView extends LinearLayout {
    private TextView leftButton;
    private TextView titleText;
    private TextView closeButton;
    private TextView rightButton;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so a bar inflated from XML and a bar built in code get the
     * same children.
     */
    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 48 dp, converted for the current screen density, keeps the bar's height even when every
        // button is hidden.
        setMinimumHeight(dp(48));

        leftButton = newButton();
        addView(leftButton);

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title all the width left after the visible buttons.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        closeButton = newButton();
        addView(closeButton);
        rightButton = newButton();
        addView(rightButton);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setLeftButton(int drawableRes, View.OnClickListener listener) {
        // The left button always shows the same fixed word, whatever its drawable.
        setButton(leftButton, drawableRes, listener, "返回");
    }

    /** The back button is the left button. */
    public void setBackButton(int drawableRes, View.OnClickListener listener) {
        // setBackButton and setLeftButton change the same view, so whichever is called later wins.
        setLeftButton(drawableRes, listener);
    }

    public void setRightButton(int drawableRes, View.OnClickListener listener) {
        // Unlike the other buttons, the right button takes its word from the drawable's resource
        // name.
        setButton(rightButton, drawableRes, listener, wordOf(drawableRes));
    }

    public void setCloseButton(int drawableRes, View.OnClickListener listener) {
        setButton(closeButton, drawableRes, listener, "关闭");
    }

    private void setButton(TextView button, int drawableRes, View.OnClickListener listener, String word) {
        // The drawable goes on the start side only, and the zeros clear the other sides. A
        // drawableRes of 0 removes the icon but keeps the word.
        button.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        // The text and the content description are the same word, so a screen reader announces
        // exactly what is shown.
        button.setText(word);
        button.setContentDescription(word);
        // A null listener is allowed: the button still becomes visible and, since it is clickable,
        // still consumes taps.
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    /** The word of a right button comes from its drawable's name. */
    private String wordOf(int drawableRes) {
        String name;
        try {
            // The entry name is the resource name without its type or package, for example
            // "refresh" for R.drawable.refresh.
            name = getResources().getResourceEntryName(drawableRes);
        } catch (Resources.NotFoundException e) {
            // An id that does not exist, such as 0, gives an empty word and an empty content
            // description.
            return "";
        }
        if ("refresh".equals(name)) {
            return "刷新";
        }
        // Any other name is shown as it is, so a drawable named share shows "share".
        return name;
    }

    private TextView newButton() {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setTextColor(Color.DKGRAY);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setCompoundDrawablePadding(dp(4));
        button.setPadding(dp(8), dp(8), dp(8), dp(8));
        button.setClickable(true);
        // GONE rather than INVISIBLE, so buttons that were never set take no room in the row.
        button.setVisibility(GONE);
        return button;
    }

    private int dp(int value) {
        // The cast truncates toward zero: 4 dp is 6 px at density 1.5, while at density 2.625 it
        // is 10.5 and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
