/*
 * Stand-in for the android-wheel library (not served by any registry here): a scrolling picker of
 * the adapter's items, handed on to the platform's NumberPicker.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends NumberPicker {
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            private boolean scrolling;

            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                boolean idle = scrollState == SCROLL_STATE_IDLE;
                if (idle == scrolling) {
                    scrolling = !idle;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        if (idle) {
                            l.onScrollingFinished(WheelView.this);
                        } else {
                            l.onScrollingStarted(WheelView.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * The item texts are copied once here, so later changes to the adapter's array do not show,
     * whereas the library's wheel asks its adapter for items again each time it lays out its
     * views.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        String[] texts = new String[adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getItemText(i).toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }
}
