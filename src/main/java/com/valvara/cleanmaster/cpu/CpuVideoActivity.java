/*
 * Hosts a full-screen content ad view whose app id can be changed while the activity runs.
 * onCreate looks up the views and then builds a CpuAdView inside the container. The options menu
 * reveals a settings panel, and tapping that panel discards the current ad view and builds a new
 * one from the typed id. Lifecycle and key events are forwarded to whichever ad view adView
 * currently holds.
 */
package com.valvara.cleanmaster.cpu;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

public class CpuVideoActivity  extends Activity {
    private static final String defaultAppsid = StringDecryptor.decrypt(""); // 媒体id

    private CpuAdView adView;
    private View settingsView;
    private EditText appsidInput;
    private RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_video_main);

        // The views must be looked up first, because loadAd reads the id field and adds its view
        // to the container.
        initViews();
        loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != adView) {
            adView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != adView) {
            adView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != adView) {
            adView.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The ad view gets the first chance at the key; when it consumes it, the activity's
        // default handling, such as finishing on back, is skipped.
        if (adView.onKeyBackDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(StringDecryptor.decrypt(""));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (StringDecryptor.decrypt("").equals(item.getTitle())) {
            settingsView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private void loadAd() {
        String appsid = appsidInput.getText().toString();
        // An empty input falls back to the default id; a whitespace-only input is not empty, so it
        // is passed through unchanged.
        if (TextUtils.isEmpty(appsid)) {
            appsid = defaultAppsid;
        }
        int lpMode = 1085;

        // lpMode is passed unchanged as the third constructor argument; the new view replaces
        // adView, so later lifecycle calls reach only it.
        adView = new CpuAdView(this, appsid, lpMode);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);

        container.addView(adView, lp1);

        Toast.makeText(CpuVideoActivity.this, StringDecryptor.decrypt("") + appsid, Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        settingsView = findViewById(R.id.settings);
        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsView.setVisibility(View.GONE);
                // Removing the old view first leaves a single ad view in the container, matching
                // the one that adView will point at after loadAd.
                container.removeView(adView);
                loadAd();
            }
        });
        appsidInput = (EditText) findViewById(R.id.appsid);

        container = (RelativeLayout) findViewById(R.id.cpu_video_container);
    }

}
