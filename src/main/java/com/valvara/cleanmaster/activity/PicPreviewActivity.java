package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.utils.ImageUtils;

/**
 * The picture at the path it is given, on the whole screen; a tap closes it.
 */
public class PicPreviewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_preview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView imageView = findViewById(R.id.ivImage);
        ImageUtils.loadImage(imageView, getIntent().getStringExtra(StringDecryptor.decrypt("")));
        imageView.setOnClickListener(v -> finish());
    }
}
