/*
 * A button the user can drag around the screen, which springs to the nearer side edge when
 * released. The constructors capture screen size and status bar height once; onTouchEvent then
 * moves the view by the finger's raw screen offsets, clamped to the screen, and consumes the
 * gesture once it has turned into a drag so no click fires. The two static helpers read system bar
 * heights through reflection.
 */
package com.pelbedex.transportMatch.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.xuexiang.xutil.display.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 拖动View
 */
public class DragFloatActionButton extends AppCompatButton {

    private int screenWidth;
    private int screenHeight;
    private int halfScreenWidth;

    /**
     * Cached at construction and used to cap the bottom edge while dragging; -1 when the lookup
     * fails.
     */
    private int statusBarHeight;

    /**
     * Raw screen coordinates of the last touch point used, so offsets are independent of where the
     * view currently sits.
     */
    private int lastX;
    private int lastY;

    /**
     * Set once a move passes the threshold; it decides whether the release snaps and whether the
     * event goes to the button's own handling.
     */
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        super(context);
        initView();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Returns -1 if any reflective step fails, for example if the class or field is absent.
        int result = -1;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The field holds a resource id; it is read as a string and parsed before the real
            // pixel size is looked up.
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拿到虚拟按键的高度
     *
     * @param context 上下文
     * @return 虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Computed as real display height minus the height the display reports, so it stays 0 when
        // the call fails or no bar takes space.
        int navigationBarHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class displayClass = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realMetrics);
            navigationBarHeight = realMetrics.heightPixels - wm.getDefaultDisplay().getHeight(); // 虚拟按键的高度
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    private void initView() {
        screenWidth = ScreenUtils.getScreenWidth();
        halfScreenWidth = screenWidth / 2;
        screenHeight = ScreenUtils.getScreenHeight();
        statusBarHeight = getStatusBarHeight(getContext()); // 状态栏高度

        getNavigationBarHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Masking strips the pointer-index bits, so multi-touch actions still map to DOWN, MOVE
        // and UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // 记录触摸按下的点
                lastX = rawX;
                lastY = rawY;
                // Keeps a scrolling parent from taking over the gesture once it begins here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动手指时候的x、y坐标
                int dx = rawX - lastX;
                int dy = rawY - lastY;

                // 移动的距离
                //移动了一段距离才进行移动控件的相关操作
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance > 3) {
                    dragging = true;
                    //计算控件新的位置
                    float x = getX() + dx;
                    float y = getY() + dy;
                    if (x < 0) {
                        x = 0;
                    } else if (x > screenWidth - getWidth()) {
                        x = screenWidth - getWidth();
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    // Keeps the view above the bottom of the screen, less the status bar height.
                    float bottomLimit = screenHeight - statusBarHeight - getHeight();
                    if(y > bottomLimit) {
                        y = bottomLimit;
                    }
                    setX(x);
                    setY(y);
                    // 记录触摸下移动的点
                    lastX = rawX;
                    lastY = rawY;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setPressed(false);
                    // The side is chosen by where the finger lifts, not the view's position. xBy
                    // moves by the gap to the right edge minus a 20 px margin: screen 1080, width
                    // 150, x 700 gives 210, ending at 910.
                    if (rawX >= halfScreenWidth) {
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(screenWidth - getWidth() - getX() - 20).start();
                    } else {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 20);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
        }
        // While dragging, the event is consumed without the button's own handling, so release
        // after a drag does not count as a click.
        return dragging || super.onTouchEvent(event);
    }
}
