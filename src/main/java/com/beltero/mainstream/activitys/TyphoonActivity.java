/*
 * Shows the typhoon layout under a fully transparent status bar that is offset for content_view,
 * and has no other behavior.
 */
package com.beltero.mainstream.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.views.TitleView;
import com.jaeger.library.StatusBarUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resources.R;

public class TyphoonActivity extends BaseActivity {
    static Logger logger= LoggerFactory.getLogger("TyphoonActivity");
    private TitleView titleView;


    private void setupStatusBar(){
        StatusBarUtil.setTranslucentForImageView(this,0,findViewById(R.id.content_view));
    }

    /**
     * A null activity is ignored instead of starting the screen.
     */
    public static void start(Activity activity) {
        if(null == activity) {
            return;
        }
        activity.startActivity(new Intent(activity, TyphoonActivity.class));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typhoon_activity);
        setupStatusBar();
    }
}
