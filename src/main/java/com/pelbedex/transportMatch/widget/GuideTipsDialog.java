/*
 * A dialog that pages through a list of TipInfo entries, showing each title as plain text and each
 * content as HTML rendered by RichText. Previous and next clicks move currentIndex within the
 * list, and showTipAt redraws the tip and enables or disables the buttons at either end. Checking
 * or unchecking a box stores an ignore flag keyed by app version. RichText resources bound to the
 * dialog are released when it leaves the window.
 */
package com.pelbedex.transportMatch.widget;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.core.http.entity.TipInfo;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.xuexiang.xui.widget.dialog.BaseDialog;
import com.xuexiang.xutil.app.AppUtils;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.List;

/**
 * 引导提示框
 *
 */
public class GuideTipsDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView contentView;
    private TextView previousButton;
    private TextView nextButton;
    private TextView titleView;

    private List<TipInfo> tips;
    /**
     * Starts at 0, the first tip, and the click checks keep it between 0 and size minus one.
     */
    private int currentIndex;

    /**
     * 设置是否忽略提示
     *
     * @param ignore 是否忽略
     */
    public static boolean setIgnoreTips(boolean ignore) {
        // The key ends with the value of AppUtils.getAppVersionCode(), so each distinct value has its own stored
        // flag. Returns the result of MMKVUtils.putValue.
        return MMKVUtils.putValue("com.xuexiang.templateproject.widget.key_is_ignore_tips_" + AppUtils.getAppVersionCode(), ignore);
    }

    private void showTip(TipInfo tipInfo) {
        titleView.setText(tipInfo.getTitle());
        // 处理富文本
        RichTextConfig.RichTextConfigBuild build = RichText.fromHtml(tipInfo.getContent());
        // Binding to the dialog ties the render's resources to it, so RichText.clear(this) on
        // detach can release them.
        build.bind(this);
        build.into(contentView);
    }

    private void showTipAt(int index) {
        // Does nothing when there are no tips or the content view is absent, and ignores
        // out-of-range indexes.
        if (tips != null && tips.size() > 0 && contentView != null) {
            if (index >= 0 && index <= tips.size() - 1) {
                showTip(tips.get(index));
                // The first tip disables previous, the last disables next, and any tip in between
                // enables both.
                if (index == 0) {
                    previousButton.setEnabled(false);
                    nextButton.setEnabled(true);
                } else if (index == tips.size() - 1) {
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(false);
                } else {
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(true);
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored flag follows the box directly, so unchecking writes false rather than
        // removing the key.
        setIgnoreTips(isChecked);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_previous) {
            // 查看上一条提示
            if (currentIndex > 0) {
                // Decrementing only after the check above keeps the index from going below 0.
                currentIndex--;
                showTipAt(currentIndex);
            }
        } else if (id == R.id.tv_next) {
            // 查看下一条提示
            if (currentIndex < tips.size() - 1) {
                // Incrementing only after the check above keeps the index at or below the last
                // tip.
                currentIndex++;
                showTipAt(currentIndex);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // RichText资源释放
        RichText.clear(this);
        super.onDetachedFromWindow();
    }

    protected GuideTipsDialog(List<TipInfo> tips) {
        super(null, 0);
        // Keeps a reference to the caller's list without copying it, so later changes to that list
        // are seen here.
        this.tips = tips;
    }
}
