/*
 * Shows the finished screen for a clean run that found nothing to remove. It reuses the flow
 * inherited from CleanActivityStep4, supplying its own layout through getLayoutId and its own
 * result views through the initCleanViews hook. After the inherited setup, setupToolbar wires a
 * collapsing toolbar whose title appears only once the header has scrolled far enough. Both back
 * controls close the screen only while the inherited clickEnabled flag is true. Page start and end
 * are reported to the analytics agent around each resumed period.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.utils.ApiClient;
import com.tendcloud.tenddata.TCAgent;

public class CleanNoRubbishActivityStep4 extends CleanActivityStep4 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // setupToolbar runs only after the inherited setup, so whatever the base class prepares is
        // in place before the offset listener is attached.
        super.initViews(savedInstanceState);
        setupToolbar();
    }

    @Override
    protected void initCleanViews() {
        // One analytics event and one report are sent per screen; the report label has cleanType
        // appended, so each clean kind is counted apart, and it goes out with the shared
        // ApiClient.sessionId.
        TCAgent.onEvent(App.getContext(), com.valvara.cleanmaster.StringDecryptor.decrypt(""), com.valvara.cleanmaster.StringDecryptor.decrypt(""));
        ApiClient.reportWithRetry(com.valvara.cleanmaster.StringDecryptor.decrypt(""), com.valvara.cleanmaster.StringDecryptor.decrypt("") + cleanType, com.valvara.cleanmaster.StringDecryptor.decrypt(""), ApiClient.sessionId);

        cleanResultText2 = findViewById(R.id.cleanning_no_ad_tv2);
        cleanResultText3 = findViewById(R.id.cleanning_no_ad_tv3);
        // The second result line is hidden, leaving only the fixed message set on the third line
        // for this empty result.
        cleanResultText2.setVisibility(View.GONE);
        cleanResultText3.setText(com.valvara.cleanmaster.StringDecryptor.decrypt(""));

        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the inherited clickEnabled flag is false, so this control
                // cannot leave the screen early.
                if (!clickEnabled) return;
                finish();
            }
        });

        backNoAdLayout= findViewById(R.id.back_no_ad_layout);
        backNoAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as back_layout; the layout has a second back control that ends the
                // screen the same way.
                if (!clickEnabled) return;
                finish();
            }
        });
    }


    private void setupToolbar() {
        LinearLayout  tipsContainer = findViewById(R.id.tipsContaniner);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        AppBarLayout appbar = findViewById(R.id.appBar);
        Toolbar toolbar = findViewById(R.id.toolBar);
        TextView title = findViewById(R.id.tvTitle);
        // The expanded title is transparent and the collapsed one white, so the collapsing
        // layout's own title is visible only when collapsed.
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.LEFT);
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_fff));
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Show the title once the toolbar is collapsed past half of the tips area
                if (verticalOffset <= -tipsContainer.getHeight() / 2) {
                    // verticalOffset is 0 when fully expanded and grows negative as the bar
                    // collapses; with a tips area 400 px high the threshold is -200, so an offset
                    // of -250 sets the title and -150 clears it.
                    title.setText(com.valvara.cleanmaster.StringDecryptor.decrypt(""));
                } else {
                    title.setText("");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Page start is logged before super.onResume and page end before super.onPause, pairing
        // each visible period under the class's canonical name.
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.clean_norubbish_finished_activity;
    }
}
