/*
 * Translucent host for popups; the static instance is set while it exists and cleared on destroy,
 * so other code can check whether it is up.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 半透明的弹窗宿主; 它在时锁屏页不弹出
 */
public class PopupTransActivity extends AppCompatActivity {
    public static PopupTransActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
