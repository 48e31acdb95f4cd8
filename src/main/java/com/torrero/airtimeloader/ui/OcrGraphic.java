/*
 * An overlay graphic for one recognised text item. The constructor fixes white paints for a
 * 4-pixel outline and 54-pixel text, and draw uses both on each redraw.
 */
package com.torrero.airtimeloader.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.vision.text.Text;
import com.torrero.airtimeloader.camera.GraphicOverlay;

/**
 * Draws a recognised text line's bounding box with its value along the bottom edge, in frame
 * coordinates.
 */
public class OcrGraphic extends GraphicOverlay.Graphic {

    private final Text text;
    /**
     * The paints are built once per graphic, so draw allocates nothing.
     */
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint();

    public OcrGraphic(GraphicOverlay<?> overlay, Text text) {
        super(overlay);
        this.text = text;
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(54.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect box = text.getBoundingBox();
        canvas.drawRect(box, boxPaint);
        // The y argument is the text baseline, so the letters rise from the box's bottom edge into
        // the box.
        canvas.drawText(text.getValue(), box.left, box.bottom, textPaint);
    }
}
