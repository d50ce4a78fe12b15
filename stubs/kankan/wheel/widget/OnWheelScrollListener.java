/*
 * Stand-in for the android-wheel library (not served by any registry here): a scrolling picker of
 * the adapter's items, handed on to the platform's NumberPicker.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
