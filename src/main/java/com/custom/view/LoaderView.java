/*
 * Inflates its layout into itself and starts hidden. ShowLoader makes it visible, and the continue
 * button hides it again before telling the listener, if one was set.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.imt.dancemusic.R;

/**
 * A loading overlay with a continue button, hidden until ShowLoader.
 */
public class LoaderView extends FrameLayout {

    public interface OnContinueClickListener {
        void ContinueButtonClicked();
    }

    /**
     * Null until setOnContinueClickListener is called; until then a click only hides the overlay.
     */
    private OnContinueClickListener onContinueClickListener;

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.loader_dijalog, this);
        findViewById(R.id.continue_dialog_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding comes first, so the overlay goes away even when no listener is set.
                setVisibility(GONE);
                if (onContinueClickListener != null) {
                    onContinueClickListener.ContinueButtonClicked();
                }
            }
        });
        setVisibility(GONE);
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    public void ShowLoader() {
        setVisibility(VISIBLE);
    }
}
