/*
 * Translucent page that shows the hint text passed in its intent and closes on any tap on its root
 * view.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

/**
 * 权限引导页: 半透明, 盖在系统设置页上显示传入的提示, 点击后关闭
 */
public class PermissionDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_dialog_activity);
        TextView tipView = findViewById(R.id.msg);
        // The hint comes from a string extra whose key is produced by StringDecryptor.
        tipView.setText(getIntent().getStringExtra(StringDecryptor.decrypt("")));
        // A tap on the root view closes the page.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
