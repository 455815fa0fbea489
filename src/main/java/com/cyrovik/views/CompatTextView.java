/*
 * TextView that wraps its text in an optional prefix and suffix and, when
 * ParentalConfig.isEnabled() is true, sets text direction and gravity from the text without them.
 * setText adds the affixes, and onTextChanged strips them again before asking
 * SmsLogFormatter.isRtlText about direction.
 */
package com.cyrovik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.ParentalConfig;
import unnamed.SmsLogFormatter;

/**
 * Расширение {@link TextView} для совместимости с rtl/ltr
 * текстом.<p/>
 * Префикс и суффикс, если заданы, добавляются к тексту и не учитываются при определении его направления.
 */
public class CompatTextView extends TextView {

    /**
     * Applied only by later setText calls, so text set before these fields are assigned stays
     * without them.
     */
    public String textSuffix;
    public String textPrefix;

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        if (ParentalConfig.isEnabled()) {
            String actualText = text != null ? text.toString() : "";
            // Strips only affixes still present: with prefix "+" and text "+abc", only "abc" is
            // checked for direction.
            if ((textPrefix != null) && actualText.startsWith(textPrefix))
                actualText = actualText.substring(textPrefix.length());
            if ((textSuffix != null) && actualText.endsWith(textSuffix))
                actualText = actualText.substring(0, actualText.length() - textSuffix.length());
            // RTL text is aligned to END and all other text to START.
            if (SmsLogFormatter.isRtlText(actualText)) {
                setTextDirection(TextView.TEXT_DIRECTION_RTL);
                setGravity(Gravity.END);
            } else {
                setTextDirection(TextView.TEXT_DIRECTION_LTR);
                setGravity(Gravity.START);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (textPrefix != null) {
            text = (textPrefix + text);
        }
        if (textSuffix != null) {
            text = (text + textSuffix);
        }
        super.setText(text, type);
    }
}
