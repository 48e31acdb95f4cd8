// Stand-in for the MaterialShowcaseView library's ShowcaseConfig: settings shared by a sequence.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    private long delay;

    public ShowcaseConfig() {
    }

    /** Delay in milliseconds before each showcase of a sequence appears. */
    public void setDelay(long delayMs) {
        this.delay = delayMs;
    }

    long getDelay() {
        return delay;
    }
}
