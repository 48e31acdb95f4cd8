package com.torrero.airtimeloader.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws a set of graphics over the camera preview. Graphics are added and cleared
 * from the detector's thread and drawn on the main thread, so the list is guarded by a lock.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object lock = new Object();
    private final List<T> graphics = new ArrayList<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    /**
     * One item drawn by the overlay.
     */
    public abstract static class Graphic {
        private final GraphicOverlay<?> overlay;

        public Graphic(GraphicOverlay<?> overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }
}
