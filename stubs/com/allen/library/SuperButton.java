// Stand-in for SuperButton from SuperTextView 2.x (com.allen.library), which no registry serves.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app uses it as a plain button (text, colours, background, enabled state, clicks). */
public class SuperButton extends AppCompatButton {
    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
