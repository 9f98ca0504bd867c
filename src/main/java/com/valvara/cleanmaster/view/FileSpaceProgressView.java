/*
 * Draws a full circle in the divider colour, then an arc in the accent colour that starts at the
 * top and runs clockwise in proportion to progress. setProgress clamps the value and asks for a
 * redraw. onDraw uses only the smaller side of the view, so a non-square view gets a ring sized to
 * that side and anchored at its top-left.
 */
package com.valvara.cleanmaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvara.cleanmaster.R;

/**
 * Ring that shows how much of the storage is used, in percent.
 */
public class FileSpaceProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public FileSpaceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share one stroke width, so the progress arc covers the track exactly.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(getResources().getColor(R.color.divider_color));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.color_3283e1));
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 130 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the stroke keeps the ring inside
        // the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, side - inset, side - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees is the top of the ring, and each percent is 3.6 degrees; for example, 25
        // sweeps 90 degrees, to the right-hand side.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, progressPaint);
    }
}
