/*
 * Starts a CameraSource into the child SurfaceView only once a start has been asked for and the
 * surface exists. The start and surfaceCreated paths each set one of the two flags and call
 * startIfReady, so whichever comes last opens the camera. stop keeps the source for a later start,
 * while release also frees its detector and drops it.
 */
package com.torrero.airtimeloader.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Holds the SurfaceView a CameraSource previews into. A start requested before the surface exists
 * is remembered and carried out in surfaceCreated.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private boolean surfaceAvailable;
    private boolean startRequested;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;
        startRequested = true;
        startIfReady();
    }

    public void stop() {
        // Clearing the request keeps a later surfaceCreated from starting a stopped source.
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // Cleared only after start returns, so if it throws, the request stays pending and the
            // next surfaceCreated tries again.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Child coordinates are relative to this view, so the surface fills it from the origin.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera is not stopped here.
            surfaceAvailable = false;
        }
    }
}
