package ir.telvotec.vms.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with a yes and a no button; cancelling it counts as no.
 */
public class ConfirmDialog extends AlertDialog {

    public interface Function {
        void onYes();

        void onNo();
    }

    public ConfirmDialog(Context context, String yesText, String noText, String message, Function function) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, yesText, (dialog, which) -> function.onYes());
        setButton(BUTTON_NEGATIVE, noText, (dialog, which) -> function.onNo());
        setOnCancelListener(dialog -> function.onNo());
    }
}
