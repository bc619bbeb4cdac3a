/*
 * Dialog that asks for a phone number and raises the soft keyboard once shown. The confirm button
 * trims the text and passes it, with true, to the listener set by setConfirmListener, while the
 * cancel button just closes the dialog. Both buttons close through dismiss, which is overridden to
 * clear the field and hide the keyboard first.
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
import com.pelbedex.transportMatch.databinding.DialogLoginPhoneBinding;
import com.pelbedex.transportMatch.widget.callback.SingleClick;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPhoneDialog extends BaseDialog<DialogLoginPhoneBinding> {
    Comfirm confirmListener;

    /**
     * Static, so any EditText and Context can use it. The keyboard is hidden through the field's
     * window token, with no flags.
     */
    public static void clearAndHideKeyboard(EditText editText, Context context) {
        // 清除输入框内容
        editText.getText().clear();

        // 将软键盘关闭
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        // Clears the field before super.dismiss, so a later show starts with an empty field.
        clearAndHideKeyboard(binding.phoneNumber, this.getContext());
        super.dismiss();
    }

    @Override
    protected void initView() {
        binding.positive.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                // The text is read before dismiss is called, because dismiss clears the field and
                // a later read would yield an empty string.
                String phone = binding.phoneNumber.getText().toString().trim();
                confirmListener.onConfirm(true, phone);
                dismiss();
            }
        });

        binding.negative.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                // Cancel closes without calling the listener, so the listener only ever receives
                // true.
                dismiss();
            }
        });
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // The TimerTask runs on the Timer's background thread, where views must not be touched. It
        // therefore only posts a message to this main-thread Handler, which focuses the field and
        // asks for the keyboard.
        Handler mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                binding.phoneNumber.requestFocus();
                InputMethodManager manager = ((InputMethodManager) binding.phoneNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.showSoftInput(binding.phoneNumber, InputMethodManager.SHOW_IMPLICIT);
            }
        };

        // show commits the fragment asynchronously. The 200 ms delay lets the dialog's view exist
        // and attach before focus is requested. Each call to show creates a new Timer, cancelled
        // after its one run so that its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               mainHandler.sendMessage(mainHandler.obtainMessage());
                               timer.cancel();
                           }
                       }
                , 200);
    }

    public void setConfirmListener(Comfirm listener) {
        this.confirmListener = listener;
    }

    @NonNull
    @Override
    protected DialogLoginPhoneBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogLoginPhoneBinding.inflate(inflater, container, false);
    }

    /**
     * action is a Boolean, but the code shown only ever passes true, with the trimmed phone text
     * as value.
     */
    public interface Comfirm {
        void onConfirm(Boolean action, String value);
    }
}
