package com.torrero.airtimeloader.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the camera preview into a surface and feeds its frames to a vision detector. Frames are
 * handed to one worker thread, which always takes the latest frame, so a slow detector skips
 * frames instead of queueing them.
 */
public class CameraSource {

    private final Detector<?> detector;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private float requestedFps = 30.0f;
    private String flashMode;
    private String focusMode;

    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private Thread worker;

    // Guards pending and running, which the camera callback and the worker share.
    private final Object lock = new Object();
    private byte[] pending;
    private boolean running;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        /** Null leaves the camera's default. */
        public Builder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        /** Null leaves the camera's default. */
        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    /**
     * Opens the first camera with the requested facing and starts previewing into the holder. Does
     * nothing if the camera is already open.
     */
    public void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        int id = findCamera(facing);
        if (id < 0) {
            throw new IOException("No camera with the requested facing");
        }
        camera = Camera.open(id);
        Camera.Parameters params = camera.getParameters();
        int[] range = nearestFpsRange(params.getSupportedPreviewFpsRange(), requestedFps);
        if (range != null) {
            params.setPreviewFpsRange(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        params.setPreviewFormat(ImageFormat.NV21);
        if (supports(params.getSupportedFlashModes(), flashMode)) {
            params.setFlashMode(flashMode);
        }
        if (supports(params.getSupportedFocusModes(), focusMode)) {
            params.setFocusMode(focusMode);
        }
        camera.setParameters(params);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;

        running = true;
        worker = new Thread(this::processFrames, "CameraSource");
        worker.start();
        camera.setPreviewCallback((data, cam) -> {
            synchronized (lock) {
                pending = data;
                lock.notifyAll();
            }
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /**
     * Applies the flash mode to the open camera, if any and if it supports it, and keeps it for
     * the next start.
     */
    public void setFlashMode(String mode) {
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (supports(params.getSupportedFlashModes(), mode)) {
                params.setFlashMode(mode);
                camera.setParameters(params);
            }
        }
    }

    /**
     * Stops the preview and the worker and releases the camera. The worker is joined, so the
     * detector gets no frame after this returns.
     */
    public void stop() {
        synchronized (lock) {
            running = false;
            pending = null;
            lock.notifyAll();
        }
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    private void processFrames() {
        while (true) {
            byte[] data;
            synchronized (lock) {
                while (running && pending == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running) {
                    return;
                }
                data = pending;
                pending = null;
            }
            Frame frame = new Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21)
                    .build();
            // An exception here would end the process, since nothing catches on this thread, so
            // a failing frame is logged and the next one is tried.
            try {
                detector.receiveFrame(frame);
            } catch (RuntimeException e) {
                Log.e("CameraSource", "Frame processing failed", e);
            }
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks the range whose bounds are closest in total to the requested rate. Camera ranges are
     * in frames per second times 1000.
     */
    private static int[] nearestFpsRange(List<int[]> ranges, float fps) {
        if (ranges == null) {
            return null;
        }
        int target = (int) (fps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(target - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(target - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = range;
                bestDiff = diff;
            }
        }
        return best;
    }

    private static boolean supports(List<String> modes, String mode) {
        return mode != null && modes != null && modes.contains(mode);
    }
}
