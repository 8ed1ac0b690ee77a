/*
 * Template for the app's screens: onCreate makes the subclass set its layout, binds ButterKnife
 * views to it, then runs the title, view and data hooks in that order, and onDestroy releases the
 * binding. Small helpers cover fullscreen, trimmed input and the stored VIP flag.
 */
package com.prinerex.tiantianshuiyin.base;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        // Must come after setRootView, since ButterKnife finds views in the layout that was just
        // set; the init hooks below may then rely on bound fields.
        mUnbinder = ButterKnife.bind(this);
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    //设置布局
    protected abstract void setRootView();

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initData();

    //false: 全屏，隐藏状态栏（在setContentView之前调用）
    protected void setShowStatusBar(boolean show) {
        if (!show) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected String getTextByEditText(EditText editText) {
        // Leading and trailing whitespace is dropped, so an input of spaces only yields an empty
        // string.
        return editText.getText().toString().trim();
    }

    //查询会员状态并保存
    protected void updateVip() {
        SpUtils.getInstance().putBoolean("vip", HttpUtils.getInstance().isVip());
    }
}
