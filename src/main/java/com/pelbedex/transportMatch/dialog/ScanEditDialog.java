/*
 * Shows a prompt with two text fields, one for the receiving side and one for the sending side.
 * The positive button hands both trimmed texts to a Comfirm listener and then closes the dialog,
 * and the negative button just closes it. show() opens the dialog, then about 200 ms later focuses
 * the first field and asks for the soft keyboard. dismiss() always clears the first field and
 * hides the keyboard before the dialog goes away.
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
import com.pelbedex.transportMatch.databinding.DialogNormalEdit2Binding;
import com.pelbedex.transportMatch.widget.callback.SingleClick;

import java.util.Timer;
import java.util.TimerTask;

public class ScanEditDialog extends BaseDialog<DialogNormalEdit2Binding> {

    /**
     * Called without a null check when the positive button is tapped, so it must be set through
     * setConfirmListener before then.
     */
    ScanEditDialog.Comfirm confirmListener;

    /**
     * Clears the field, then hides the keyboard for the window that the field belongs to, using
     * the field's window token.
     */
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

        // Only the first field is cleared, and reason2 keeps its text. This runs before
        // super.dismiss(), while the field is still attached and its window token is still valid.
        clearAndHideKeyboard(binding.reason, getContext());
        super.dismiss();
    }

    @Override
    protected void initView() {
        binding.title.setText("温馨提示");
        binding.message.setText("请输入需要筛选的内容");
        binding.positive.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                String reason1 = binding.reason.getText().toString().trim();
                String reason2 = binding.reason2.getText().toString().trim();

                // yes is always true here because the negative button never calls the listener.
                // Either string may be empty after trimming.
                confirmListener.onConfirm(true, reason1,reason2);
                dismiss();
            }
        });
        binding.reason.setHint("输入收货地，联系人，手机号等");
        binding.reason2.setHint("输入发货地，联系人，手机号等");

        binding.negative.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        // Only touches outside the dialog are blocked, so the two buttons are the shown ways to
        // close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // Bound to the main looper because the TimerTask below runs on the Timer's own background
        // thread, and views may only be touched on the main thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                binding.reason.requestFocus();
                InputMethodManager imm = (InputMethodManager) binding.reason.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.reason, InputMethodManager.SHOW_IMPLICIT);// 显示输入法
            }
        };
        // A new Timer is made on each show. It fires once after 200 ms, giving the dialog time to
        // appear before focus is requested, and cancels itself so its thread ends.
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
    protected DialogNormalEdit2Binding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogNormalEdit2Binding.inflate(inflater, container, false);
    }

    public interface Comfirm {
        void onConfirm(Boolean yes, String reason1,String reason2);
    }

    public void setConfirmListener(ScanEditDialog.Comfirm confirmListener) {
        this.confirmListener = confirmListener;
    }
}
