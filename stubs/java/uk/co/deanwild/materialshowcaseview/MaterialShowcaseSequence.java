// Stand-in for the MaterialShowcaseView library's MaterialShowcaseSequence: shows showcases one
// after another, each after the previous one is dismissed.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private final Activity activity;
    private final List<MaterialShowcaseView.Builder> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private int next;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new MaterialShowcaseView.Builder(activity)
                .setTarget(target)
                .setContentText(content)
                .setDismissText(dismissText));
        return this;
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        if (next < items.size()) {
            // Only the config's delay reaches each item here; the library applies the whole config
            // to every item, colors included.
            items.get(next++)
                    .setDelay((int) config.getDelay())
                    .onDismissed(this::showNext)
                    .show();
        }
    }
}
