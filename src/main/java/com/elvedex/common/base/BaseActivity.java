package com.elvedex.common.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. Subclasses call observeData() themselves after setContentView.
 */
public class BaseActivity extends AppCompatActivity {

    /** Hook for subclasses to observe their view models; nothing to observe here. */
    protected void observeData() {
    }

    /** No loading indicator is shown by this base, so there is nothing to hide. */
    public void hideLoading() {
    }
}
