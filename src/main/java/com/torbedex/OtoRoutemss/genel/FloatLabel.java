/*
 * Builds, in code, a small label TextView stacked over a single-line EditText inside a
 * FrameLayout; both take the layout's hint, and the field also takes its input type. A text
 * watcher and a focus listener both call etiketiGuncelle. It shows the label while the field has
 * text or focus and hides it otherwise, either by alpha or through a LabelAnimator when one is
 * set.
 */
package com.torbedex.OtoRoutemss.genel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An EditText with a small label above it. The label carries the hint text (android:hint of the
 * layout) and shows while the field has text or focus.
 */
public class FloatLabel extends FrameLayout {

    public interface LabelAnimator {
        void onDisplayLabel(View label);

        void onHideLabel(View label);
    }

    private TextView mLabel;
    private EditText mEditText;
    private LabelAnimator mLabelAnimator;
    private boolean mLabelShowing = false;

    public FloatLabel(Context context, AttributeSet attrs) {
        super(context, attrs);

        CharSequence hint = null;
        // TYPE_NULL stands for no inputType given, so the EditText keeps its own default unless
        // the layout sets one.
        int inputType = InputType.TYPE_NULL;
        if (attrs != null) {
            // obtainStyledAttributes wants the ids in ascending order: hint < inputType
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
            // Null when the layout gives no hint; the label and the field then show no hint text.
            hint = a.getText(0);
            inputType = a.getInt(1, InputType.TYPE_NULL);
            a.recycle();
        }

        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLabel.setText(hint);
        // Starts hidden to match mLabelShowing being false; only etiketiGuncelle changes it
        // afterwards.
        mLabel.setAlpha(0f);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        mEditText = new EditText(context);
        mEditText.setHint(hint);
        mEditText.setSingleLine(true);
        if (inputType != InputType.TYPE_NULL)
            mEditText.setInputType(inputType);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // Pushes the field down by one label line, so the label sits above the text instead of
        // over it.
        editParams.topMargin = mLabel.getLineHeight();
        addView(mEditText, editParams);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing the first character shows the label and
                // clearing the field hides it again if it has lost focus.
                etiketiGuncelle();
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etiketiGuncelle();
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setLabelAnimator(LabelAnimator labelAnimator) {
        mLabelAnimator = labelAnimator;
    }

    private void etiketiGuncelle() {
        boolean goster = mEditText.getText().length() > 0 || mEditText.hasFocus();
        // Acts only on a change, so the animator gets one call per show or hide, not one per
        // keystroke or focus event.
        if (goster == mLabelShowing)
            return;
        mLabelShowing = goster;
        if (mLabelAnimator != null) {
            if (goster)
                mLabelAnimator.onDisplayLabel(mLabel);
            else
                mLabelAnimator.onHideLabel(mLabel);
        } else {
            // Without an animator the label switches straight between fully shown and fully
            // hidden.
            mLabel.setAlpha(goster ? 1f : 0f);
        }
    }
}
