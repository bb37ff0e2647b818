/*
 * Builds custom-layout toasts. makeText creates a Toast holding the text, duration and an optional
 * vertical margin, and records it as lastToast. show() inflates the toast_smart layout, sets the
 * text on its txtLabel view and displays it through android.widget.Toast. Nothing appears until
 * show() is called, and each call inflates a new view.
 */
package ir.telvotec.vms.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;

import ir.telvotec.vms.R;
import ir.telvotec.vms.view.LocaleAwareTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Toast {
    /**
     * Values 0 and 1 match android.widget.Toast's LENGTH_SHORT and LENGTH_LONG, since duration is
     * passed straight to setDuration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    @IntDef({LENGTH_SHORT, LENGTH_LONG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {

    }

    public Context context;
    public String text;
    public int duration;
    /**
     * Zero by default; only a positive value changes the toast's position.
     */
    public int margin;
    /**
     * Overwritten by every makeText call under the class lock; calling a constructor directly does
     * not update it.
     */
    public static Toast lastToast;

    public Toast(Context context, String text, @Duration int duration) {
        // Keeps the application context, so a pending toast holds no reference to an Activity.
        this.context = context.getApplicationContext();
        this.text = text;
        this.duration = duration;
    }

    public Toast(Context context, String text, @Duration int duration, int margin) {
        this.context = context.getApplicationContext();
        this.text = text;
        this.duration = duration;
        this.margin = margin;
    }

    public static synchronized Toast makeText(Context context, String text, @Duration int duration) {
        lastToast = new Toast(context, text, duration);
        return lastToast;
    }

    public static synchronized Toast makeText(Context context, String text, @Duration int duration, int margin) {
        lastToast = new Toast(context, text, duration, margin);
        return lastToast;
    }


    public void show() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the toast itself hosts the view; the suppression
        // silences lint's warning about that.
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.toast_smart, null);
        LocaleAwareTextView label = layout.findViewById(R.id.txtLabel);

        label.setText(text);

        android.widget.Toast theToast = new android.widget.Toast(context);
        theToast.setDuration(duration);
        theToast.setView(layout);

        // The horizontal margin stays 0; only the vertical margin is set.
        if (margin > 0) {
            theToast.setMargin(0, margin);
        }
        theToast.show();
    }
}
