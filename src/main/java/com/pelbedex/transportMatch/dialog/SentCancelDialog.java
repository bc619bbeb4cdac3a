/*
 * Asks the user to confirm a cancellation and to type an optional reason. The positive button
 * passes yes=true and the trimmed reason to a Comfirm listener, then closes the dialog, and the
 * negative button only closes it. show() focuses the reason field and asks for the keyboard after
 * about 200 ms, and dismiss() clears that field and hides the keyboard.
 */
package com.pelbedex.transportMatch.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pelbedex.transportMatch.core.BaseDialog;
import com.pelbedex.transportMatch.databinding.DialogNormalEditBinding;
import com.pelbedex.transportMatch.widget.callback.SingleClick;

import java.util.Timer;
import java.util.TimerTask;

public class SentCancelDialog extends BaseDialog<DialogNormalEditBinding> {

    /**
     * Package-private with no setter in this class, so same-package code must assign it before the
     * positive button is tapped, because it is called without a null check.
     */
    Comfirm confirmListener;

    public static void clearAndHideKeyboard(EditText editText, Context context) {
        // 清空文本内容
        editText.getText().clear();

        // 获取 InputMethodManager 对象
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // 隐藏键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {

        // Runs before super.dismiss() so the field still has a window token when the keyboard is
        // hidden. A later show therefore starts with an empty reason.
        clearAndHideKeyboard(binding.reason, getContext());
        super.dismiss();
    }

    @Override
    protected void initView() {
        binding.title.setText("温馨提示");
        binding.message.setText("确定要取消么？");
        binding.positive.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                String reason = binding.reason.getText().toString().trim();

                // The reason may be "" if nothing was typed, and yes is always true from this
                // path.
                confirmListener.onConfirm(true, reason);
                dismiss();
            }
        });

        binding.negative.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        // Stops touches outside the dialog from closing it, so the user has to pick one of the two
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // Main-looper handler because the timer callback below runs off the main thread, and focus
        // and keyboard calls must run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                binding.reason.requestFocus();
                InputMethodManager imm = (InputMethodManager) binding.reason.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.reason, InputMethodManager.SHOW_IMPLICIT);// 显示输入法
            }
        };
        // One-shot timer: it posts a single message after 200 ms, then cancels itself so its
        // background thread does not stay alive.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage());
                timer.cancel();
            }
        }, 200);
    }

    @NonNull
    @Override
    protected DialogNormalEditBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogNormalEditBinding.inflate(inflater, container, false);
    }

    public interface Comfirm {
        void onConfirm(Boolean yes, String reason);
    }
}
