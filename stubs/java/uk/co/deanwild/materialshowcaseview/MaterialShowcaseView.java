// Stand-in for the MaterialShowcaseView library's MaterialShowcaseView: a dimmed overlay on the
// activity's decor view that leaves the target uncovered and shows a hint text and a dismiss button.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS = "material_showcase_stand_in";

    private final Activity activity;
    private final Paint paint = new Paint();
    private final Path overlay = new Path();
    private View target;
    private CharSequence contentText = "";
    private CharSequence dismissText = "";
    private long delay;
    private String singleUseId;
    private Runnable onDismissed;

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        paint.setColor(0xCC000000);
        overlay.setFillType(Path.FillType.EVEN_ODD);
        setWillNotDraw(false);
        setClickable(true); // swallow touches meant for the views underneath
    }

    private void attach() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (singleUseId != null) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(singleUseId, false)) {
                return;
            }
            prefs.edit().putBoolean(singleUseId, true).apply();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] pos = new int[2];
        int w = target == null ? 0 : target.getWidth();
        int h = target == null ? 0 : target.getHeight();
        if (target != null) {
            target.getLocationInWindow(pos);
        }
        // Dim the whole window except the target's bounds.
        overlay.reset();
        overlay.addRect(0, 0, decor.getWidth(), decor.getHeight(), Path.Direction.CW);
        // The hole is exactly the target's rectangle with no padding, whereas the library cuts a
        // circle around the target by default.
        overlay.addRect(pos[0], pos[1], pos[0] + w, pos[1] + h, Path.Direction.CW);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        TextView content = new TextView(getContext());
        content.setText(contentText);
        content.setTextColor(Color.WHITE);
        content.setTextSize(18);
        box.addView(content);
        Button dismiss = new Button(getContext());
        dismiss.setText(dismissText);
        dismiss.setOnClickListener(v -> dismiss());
        box.addView(dismiss, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Text goes below a target in the upper half of the window, above one in the lower half.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (pos[1] + h / 2 <= decor.getHeight() / 2) {
            lp.gravity = Gravity.TOP;
            lp.topMargin = pos[1] + h;
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = decor.getHeight() - pos[1];
        }
        addView(box, lp);
        // The overlay appears at once with no fade-in, whereas the library animates it in by
        // default.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(overlay, paint);
    }

    public static class Builder {

        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            view.dismissText = dismissText;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            view.contentText = contentText;
            return this;
        }

        public Builder setDelay(int delayMs) {
            view.delay = delayMs;
            return this;
        }

        /** Shows this showcase only once per id, remembered across launches. */
        public Builder singleUse(String showcaseId) {
            view.singleUseId = showcaseId;
            return this;
        }

        Builder onDismissed(Runnable onDismissed) {
            view.onDismissed = onDismissed;
            return this;
        }

        /** Adds the overlay after the delay, on the main thread. */
        public MaterialShowcaseView show() {
            new Handler(Looper.getMainLooper()).postDelayed(view::attach, view.delay);
            return view;
        }
    }
}
