// Stand-in for the Android support library's AlertDialog, under the shrunk names its callers use:
// the framework AlertDialog does the work.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike the library's, it extends the framework AlertDialog.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;

        public Builder(Context context) {
            this.context = context;
        }

        /** Sets the message. */
        public Builder b(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Sets the positive (OK) button's listener. */
        public Builder a(DialogInterface.OnClickListener listener) {
            positive = listener;
            return this;
        }

        /** Sets the negative (Cancel) button's listener. */
        public Builder b(DialogInterface.OnClickListener listener) {
            negative = listener;
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setMessage(message);
            // Both buttons always appear, even without listeners.
            dialog.setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), positive);
            dialog.setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), negative);
            return dialog;
        }
    }
}
