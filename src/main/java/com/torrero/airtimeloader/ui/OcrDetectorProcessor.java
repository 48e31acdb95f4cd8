/*
 * Processes Mobile Vision text results for an overlay. Each call clears the overlay, then checks
 * every line against the fragment's voucher-number rule. Each match is drawn as an OcrGraphic, its
 * spaces-removed number is handed to showNum on a newly made OcrCaptureFragment, and the number is
 * logged. graphicOverlay must be set before results arrive; release clears it.
 */
package com.torrero.airtimeloader.ui;

import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.torrero.airtimeloader.camera.GraphicOverlay;

import java.util.regex.Pattern;

/**
 * A very simple Processor which gets detected TextBlocks and adds them to the overlay
 * as OcrGraphics.
 */
public class OcrDetectorProcessor implements Detector.Processor<TextBlock> {

    public GraphicOverlay<OcrGraphic> graphicOverlay;

    /**
     * Called by the detector to deliver detection results.
     */
    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        // Clearing first means only the current frame's matches are drawn.
        graphicOverlay.clear();
        SparseArray<TextBlock> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); ++i) {

            TextBlock item = items.valueAt(i);
            if (item != null && item.getValue() != null) {

                for (Text line : item.getComponents()) {
                    // Spaced digit groups totalling 10 to 19 digits; "1234 5678 9012" passes.
                    // Unlike the fragment, every matching line is handled, not just the first.
                    Pattern pat = Pattern.compile("^(\\d{2,} )+\\d{2,}$");

                    if (pat.matcher(line.getValue().trim()).find()) {
                        if (line.getValue().trim().replaceAll("\\s+", "").length() > 9
                                && line.getValue().trim().replaceAll("\\s+", "").length() < 20) {
                            OcrGraphic graphic = new OcrGraphic(graphicOverlay, line);
                            graphicOverlay.add(graphic);
                            OcrCaptureFragment ocrCapture = new OcrCaptureFragment();
                            ocrCapture.showNum(line.getValue().trim().replaceAll("\\s+", ""));
                            Log.i("textinfo", line.getValue().trim().replaceAll("\\s+", ""));
                        }

                    }

                }

            }
        }
    }

    /**
     * Frees the resources associated with this detection processor.
     */
    @Override
    public void release() {
        graphicOverlay.clear();
    }
}
