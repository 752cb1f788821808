/*
 * Button that shows a solid color clipped to the shape of a mask drawable, with alpha feedback for
 * the pressed and disabled states. init inflates the layout, finds the mask layout and color view,
 * and reads the image and color from XML attributes. apply then pushes both into the views.
 * setColor, setMask and onThemeChange each update a field and call apply again. Setting a click
 * listener also installs a touch listener that dims the color while pressed.
 */
package com.dordavel.channel.plugin.android.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.view.layout.MaskableFrameLayout;

import compat.ContextResources;

public class MaskImageButton extends FrameLayout implements View.OnTouchListener, ThemeEffectiveView {

    private Context context;

    private Drawable image;
    /**
     * Without XML attributes this keeps Java's default 0, a fully transparent color; with
     * attributes it defaults to white.
     */
    private int color;

    private MaskableFrameLayout mask;
    private View colorView;

    private OnClickListener listener;

    public MaskImageButton(Context context) {
        super(context);
        init(context, null);
    }

    public MaskImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaskImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Initializer
    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        View view = LayoutInflater.from(context)
                .inflate(R.layout.ch_plugin_view_mask_image_button, this, true);

        mask = view.findViewById(R.id.ch_layoutMaskImageButtonMask);
        colorView = view.findViewById(R.id.ch_viewMaskImageButtonColor);

        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.MaskImageButton, 0, 0);
            try {
                image = a.getDrawable(R.styleable.MaskImageButton_ch_mib_image);
                color = a.getColor(R.styleable.MaskImageButton_ch_mib_color, Color.WHITE);
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                a.recycle();
            }
        }

        apply();
    }

    private void apply() {
        // A null image leaves any previously set mask in place rather than clearing it.
        if (image != null) {
            mask.setMask(image);
        }
        colorView.setBackgroundColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        apply();
    }

    public void setMask(int resourceId) {
        image = ContextResources.DrawableLoader.getDrawable(context, resourceId);
        apply();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The disabled alpha of 0.3 matches the pressed alpha set in onTouch.
        if (enabled) {
            colorView.setAlpha(1f);
        } else {
            colorView.setAlpha(0.3f);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
        // The wrapper checks the enabled flag at click time and reads the listener field, so a
        // later call replaces it cleanly.
        super.setOnClickListener(v -> {
            if (v.isEnabled() && listener != null) {
                listener.onClick(v);
            }
        });
        // Press feedback exists only after a click listener is set, because the touch listener is
        // installed only here.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A disabled view gets no alpha change, so it stays at the 0.3 set by setEnabled.
        // Returning false lets the event continue to normal click handling.
        if (v.isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    colorView.setAlpha(0.3f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    colorView.setAlpha(1f);
                    break;
            }
        }
        return false;
    }

    @Override
    public void onThemeChange(int color, int textColor) {
        // The theme's text color, not its main color, becomes the fill of the masked shape.
        setColor(textColor);
    }
}
