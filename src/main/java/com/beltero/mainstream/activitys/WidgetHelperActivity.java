/*
 * Help screen that shows how to add a home-screen widget. initViews picks six step images that
 * match the current channel, and bindClickListeners then wires the title button and the bottom
 * back button to back navigation. The order matters, because titleView is only assigned in
 * initViews.
 */
package com.beltero.mainstream.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.elvedex.common.ChannelConfig;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.views.TitleView;
import com.jaeger.library.StatusBarUtil;

import resources.R;

public class WidgetHelperActivity extends BaseActivity {
    private TitleView titleView;
    ImageView helpImage1;
    ImageView helpImage2;
    ImageView helpImage3;
    ImageView helpImage4;
    ImageView helpImage5;
    ImageView helpImage6;

    private void bindClickListeners() {
        // Both the title's left button and btn_back close the screen through onBackPressed.
        titleView.setLeftButton(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        // The fragment variant of StatusBarUtil makes the status bar transparent and offsets
        // content_view.
        StatusBarUtil.setTranslucentForImageViewInFragment(this,0,findViewById(R.id.content_view));
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("如何添加桌面组件");
        helpImage1 = findViewById(R.id.iv_1);
        helpImage2 = findViewById(R.id.iv_2);
        helpImage3 = findViewById(R.id.iv_3);
        helpImage4 = findViewById(R.id.iv_4);
        helpImage5 = findViewById(R.id.iv_5);
        helpImage6 = findViewById(R.id.iv_6);

        // The zero starting values are replaced by every chain below, since each chain ends in a
        // default image.
        int hp1= 0,hp2 = 0,hp3 = 0,hp4 = 0,hp5 = 0,hp6 = 0;
        // Each chain tests the channels in the order Hy, Ss, Zhun, Zao and falls back to the ssyb
        // image, so the first true test wins; for example, if both isSs and isZao hold, the _ss
        // image is used.
        hp1 = ChannelConfig.isHy()?R.drawable.widget_hp_1_hy:
                (ChannelConfig.isSs()?R.drawable.widget_hp_1_ss:
                        (ChannelConfig.isZhun()?R.drawable.widget_hp_1_zhun:
                                (ChannelConfig.isZao()?R.drawable.widget_hp_1_zao:R.drawable.widget_hp_1_ssyb)));
        // All six chains use the same order, so the six steps always come from one channel's image
        // set.
        hp2 = ChannelConfig.isHy()?R.drawable.widget_hp_2_hy:
                (ChannelConfig.isSs()?R.drawable.widget_hp_2_ss:
                        (ChannelConfig.isZhun()?R.drawable.widget_hp_2_zhun:
                                (ChannelConfig.isZao()?R.drawable.widget_hp_2_zao:R.drawable.widget_hp_2_ssyb)));
        hp3 = ChannelConfig.isHy()?R.drawable.widget_hp_3_hy:
                (ChannelConfig.isSs()?R.drawable.widget_hp_3_ss:
                        (ChannelConfig.isZhun()?R.drawable.widget_hp_3_zhun:
                                (ChannelConfig.isZao()?R.drawable.widget_hp_3_zao:R.drawable.widget_hp_3_ssyb)));
        hp4 = ChannelConfig.isHy()?R.drawable.widget_hp_4_hy:
                (ChannelConfig.isSs()?R.drawable.widget_hp_4_ss:
                        (ChannelConfig.isZhun()?R.drawable.widget_hp_4_zhun:
                                (ChannelConfig.isZao()?R.drawable.widget_hp_4_zao:R.drawable.widget_hp_4_ssyb)));
        hp5 = ChannelConfig.isHy()?R.drawable.widget_hp_5_hy:
                (ChannelConfig.isSs()?R.drawable.widget_hp_5_ss:
                        (ChannelConfig.isZhun()?R.drawable.widget_hp_5_zhun:
                                (ChannelConfig.isZao()?R.drawable.widget_hp_5_zao:R.drawable.widget_hp_5_ssyb)));
        hp6 = ChannelConfig.isHy()?R.drawable.widget_hp_6_hy:
                (ChannelConfig.isSs()?R.drawable.widget_hp_6_ss:
                        (ChannelConfig.isZhun()?R.drawable.widget_hp_6_zhun:
                                (ChannelConfig.isZao()?R.drawable.widget_hp_6_zao:R.drawable.widget_hp_6_ssyb)));
        // Images go to iv_1 through iv_6 in step order.
        helpImage1.setImageResource(hp1);
        helpImage2.setImageResource(hp2);
        helpImage3.setImageResource(hp3);
        helpImage4.setImageResource(hp4);
        helpImage5.setImageResource(hp5);
        helpImage6.setImageResource(hp6);
    }

    public static void start(Activity activity) {
        // Opens the screen from the given activity with no extras.
        activity.startActivity(new Intent(activity, WidgetHelperActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_helper_activity);
        initViews();
        bindClickListeners();
    }
}
