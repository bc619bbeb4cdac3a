// Stand-in for XUI (com.xuexiang.xui), not served: page title bar with back button, title, subtitle and actions.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class TitleBar extends FrameLayout {

    final ImageView leftImage;
    private final TextView centerText;
    private final TextView subTitleText;
    private final LinearLayout actions;
    private int actionTextColor = Color.WHITE;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the context and the theme's colorPrimary shape the bar in this stub; any XUI title-bar
     * attributes set in a layout, such as a title text, go to FrameLayout and are never read,
     * whereas XUI's TitleBar reads them.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = dp(56);
        TypedValue primary = new TypedValue();
        boolean themed = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true)
                && primary.type >= TypedValue.TYPE_FIRST_COLOR_INT && primary.type <= TypedValue.TYPE_LAST_COLOR_INT;
        setBackgroundColor(themed ? primary.data : 0xFF299EE3);

        leftImage = new ImageView(context);
        leftImage.setImageDrawable(new BackArrow());
        leftImage.setContentDescription("back");
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftImage, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        centerText = text(context, 18);
        subTitleText = text(context, 12);
        subTitleText.setVisibility(GONE);
        center.addView(centerText);
        center.addView(subTitleText);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER_HORIZONTAL);
        centerParams.leftMargin = height;
        centerParams.rightMargin = height;
        addView(center, centerParams);

        actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the title. */
    public TitleBar setTitle(CharSequence title) {
        centerText.setText(title);
        return this;
    }

    /** Hides the back button. */
    public TitleBar disableLeftView() {
        leftImage.setVisibility(GONE);
        return this;
    }

    /** Text colour of the text actions. */
    public TitleBar setActionTextColor(int color) {
        actionTextColor = color;
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i) instanceof TextView) {
                ((TextView) actions.getChildAt(i)).setTextColor(color);
            }
        }
        return this;
    }

    /** Back button image. */
    public TitleBar setLeftImageDrawable(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
        return this;
    }

    /** Adds an action at the right end and returns its view. */
    public View addAction(Action action) {
        View view;
        if (action.getText() != null) {
            TextView text = text(getContext(), 15);
            text.setText(action.getText());
            text.setTextColor(actionTextColor);
            text.setPadding(dp(12), 0, dp(12), 0);
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER);
            view = image;
        }
        view.setOnClickListener(action::performAction);
        actions.addView(view, new LinearLayout.LayoutParams(
                action.getText() != null ? LayoutParams.WRAP_CONTENT : dp(48), LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Immersive: leaves room for the status bar above the bar. */
    public TitleBar setImmersive(boolean immersive) {
        int top = 0;
        if (immersive) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id != 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        return this;
    }

    public TextView getCenterText() {
        return centerText;
    }

    public TextView getSubTitleText() {
        return subTitleText;
    }

    /** A title bar action: text (when not null) or an image, and its click. */
    public interface Action {
        String getText();

        @DrawableRes
        int getDrawable();

        void performAction(View view);
    }

    public abstract static class ImageAction implements Action {
        private final int drawable;

        public ImageAction(@DrawableRes int drawable) {
            this.drawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }

    /** Default back icon: a white chevron. */
    private final class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BackArrow() {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2));
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            float s = dp(8);
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            canvas.drawLine(cx + s / 2, cy - s, cx - s / 2, cy, paint);
            canvas.drawLine(cx - s / 2, cy, cx + s / 2, cy + s, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return dp(24);
        }

        @Override
        public int getIntrinsicHeight() {
            return dp(24);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
