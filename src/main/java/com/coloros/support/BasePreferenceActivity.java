/*
 * Builds a preference screen from a fixed toolbar layout on top of BaseActivity. Its
 * setContentView goes through BaseActivity's override, so the common view binding runs before the
 * toolbar, back navigation and list are set up here. The app bar is padded down by the status bar
 * height. Once laid out, the list's top padding grows by the app bar height, so the first rows
 * start below the app bar while clipping is off so rows can scroll under it.
 */
package com.coloros.support;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import app.system.StatusBarUtils;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

/**
 * Activity基类。
 * 初始化Activity的contentView和标题栏，规范全局Activity API及公用逻辑。
 */

public abstract class BasePreferenceActivity extends BaseActivity implements ActivityConfig {

    protected final String LOG_TAG = "BasePreferenceActivity";

    @Override
    public int getStatusType() {
        return 1;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean isShowMenuDescription() {
        return true;
    }

    @Override
    public boolean isTitleNeedUpdate() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_demo_preference_toolbar);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(mToolbar);

        ListView listView = findViewById(R.id.list);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        listView.setBackgroundColor(getResources().getColor(R.color.coui_list_overscroll_background_color));
        listView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent))); // 去掉偏选的色块
        listView.setClipToPadding(false);
        final View appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeightCompat(this), 0, 0);
        // Runs after layout so the measured height is known; the height is added to the list's
        // existing top padding, not in place of it.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = appBarLayout.getMeasuredHeight();
                ListView listView = findViewById(R.id.list);
                listView.setPadding(listView.getPaddingStart(), listView.getPaddingTop() + height, listView.getPaddingEnd(), listView.getPaddingBottom());
            }
        });

    }

    @Override
    public ActionBar onGetActionBar() {
        return getSupportActionBar();
    }
}
