// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), not served: reports plate input.
package com.parkingwang.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls its listeners whenever the input view's number changes, and tells the button proxy when
 * the number switches between a 7-character and an 8-character (new energy) plate.
 */
public class KeyboardInputController {
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private ButtonProxyImpl proxy;
    private boolean debug;
    private boolean newEnergy;

    KeyboardInputController(InputView inputView) {
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changed(s.toString());
            }
        });
    }

    private void changed(String number) {
        boolean energy = number.length() == 8;
        if (energy != newEnergy) {
            newEnergy = energy;
            if (proxy != null) {
                proxy.onNumberTypeChanged(energy);
            }
        }
        boolean completed = number.length() == 7 || number.length() == 8;
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(number, completed);
            if (completed) {
                // This fires on every change that leaves 7 or 8 characters, deletions included,
                // and always passes true, whereas the real keyboard also reports a completion from
                // its confirm key, passing false.
                listener.onCompleted(number, true);
            }
        }
    }

    public KeyboardInputController setDebugEnabled(boolean enabled) {
        // The flag is stored but never read here, whereas the real controller turns on debug
        // logging with it.
        debug = enabled;
        return this;
    }

    /** The proxy's button shows the plate type. */
    public KeyboardInputController bindLockTypeProxy(ButtonProxyImpl proxy) {
        this.proxy = proxy;
        proxy.onNumberTypeChanged(newEnergy);
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Shows the plate type on a button: selected for a new energy plate.
     */
    public static class ButtonProxyImpl {
        private final TextView button;

        public ButtonProxyImpl(TextView button) {
            this.button = button;
        }

        public void onNumberTypeChanged(boolean isNewEnergy) {
            button.setSelected(isNewEnergy);
        }
    }
}
