package com.torrero.airtimeloader.Cameraview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.torrero.airtimeloader.service.ResultEvent;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/**
 * Camera view that reads voucher numbers with text recognition instead of decoding barcodes.
 * BarcodeScannerView owns the camera and delivers one preview frame per request, on its camera
 * thread.
 */
public class ZXingScannerView extends BarcodeScannerView {

    // Groups of two or more digits separated by single spaces, at least two groups.
    private static final Pattern VOUCHER = Pattern.compile("^(\\d{2,} )+\\d{2,}$");

    private final TextRecognizer recognizer;

    public ZXingScannerView(Context context) {
        super(context);
        recognizer = new TextRecognizer.Builder(context).build();
    }

    /**
     * The capture fragments' voucher rule: digit groups as above on the trimmed line, with 10 to
     * 19 digits once whitespace is removed.
     */
    static boolean isVoucher(String line) {
        String trimmed = line.trim();
        int digits = trimmed.replaceAll("\\s+", "").length();
        return VOUCHER.matcher(trimmed).find() && digits > 9 && digits < 20;
    }

    /**
     * Posts the first voucher line found and then stops asking for frames. Otherwise the next
     * frame is requested with a new one-shot callback, as BarcodeScannerView's preview does.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The rotation undoes the display orientation, so portrait text reaches the recognizer
        // upright.
        Frame frame = new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                .setRotation(getRotationCount())
                .build();
        SparseArray<TextBlock> blocks = recognizer.detect(frame);
        for (int i = 0; i < blocks.size(); i++) {
            for (Text line : blocks.valueAt(i).getComponents()) {
                if (isVoucher(line.getValue())) {
                    EventBus.getDefault().post(new ResultEvent(line.getValue()));
                    return;
                }
            }
        }
        camera.setOneShotPreviewCallback(this);
    }
}
