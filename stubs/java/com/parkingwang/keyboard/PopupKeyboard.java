// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), not served: the plate keyboard.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.parkingwang.keyboard.view.InputView;

/**
 * Uses the system keyboard of the attached input view instead of a popup plate keyboard.
 */
public class PopupKeyboard {
    private final Context context;
    private InputView inputView;
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    public void attach(InputView view, Activity activity) {
        inputView = view;
        controller = new KeyboardInputController(view);
    }

    public KeyboardInputController getController() {
        return controller;
    }

    /** Hides the keyboard. */
    public void dismiss(Activity activity) {
        if (inputView != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }
}
