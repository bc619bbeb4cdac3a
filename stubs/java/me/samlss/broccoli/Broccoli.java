// Stand-in for Broccoli (me.samlss.broccoli), not served: grey placeholders over views while data loads.
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * addPlaceholders() collects the views; show() greys them (grey background, hidden text);
 * removeAllPlaceholders() gives them back their look and forgets them.
 */
public class Broccoli {
    private static final int PLACEHOLDER_GREY = 0xFFDDDDDD;
    private final Set<View> views = new LinkedHashSet<>();
    /** Per greyed view: its background and, for text views, its text colours. */
    private final Map<View, Object[]> saved = new LinkedHashMap<>();

    public Broccoli addPlaceholders(View... placeholders) {
        views.addAll(Arrays.asList(placeholders));
        views.remove(null);
        return this;
    }

    public void show() {
        for (View view : views) {
            if (saved.containsKey(view)) {
                continue;
            }
            TextView text = view instanceof TextView ? (TextView) view : null;
            saved.put(view, new Object[]{view.getBackground(), text == null ? null : text.getTextColors()});
            view.setBackgroundColor(PLACEHOLDER_GREY);
            if (text != null) {
                text.setTextColor(Color.TRANSPARENT);
            }
        }
    }

    public void removeAllPlaceholders() {
        for (Map.Entry<View, Object[]> entry : saved.entrySet()) {
            entry.getKey().setBackground((Drawable) entry.getValue()[0]);
            if (entry.getValue()[1] != null) {
                ((TextView) entry.getKey()).setTextColor((ColorStateList) entry.getValue()[1]);
            }
        }
        saved.clear();
        views.clear();
    }
}
