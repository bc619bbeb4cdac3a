// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), not served: plate input events.
package com.parkingwang.keyboard;

public interface OnInputChangedListener {

    /** The number changed; isCompleted when it has 7 or 8 characters. */
    void onChanged(String number, boolean isCompleted);

    /** The number was completed by typing its last character. */
    void onCompleted(String number, boolean isAutoCompleted);
}
