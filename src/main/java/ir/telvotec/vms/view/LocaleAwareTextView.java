package ir.telvotec.vms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.telvotec.vms.helper.NumberHelper;

/**
 * TextView that shows the digits of its text in the app's locale (Persian under "fa"), as
 * NumberHelper does.
 */
public class LocaleAwareTextView extends TextView {

    public LocaleAwareTextView(Context context) {
        super(context);
    }

    public LocaleAwareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : NumberHelper.with().toPersianNumber(text.toString()), type);
    }
}
