/*
 * Shows a caller-built Dialog inside a DialogFragment and passes cancel events to an optional
 * listener.
 */
package service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import app.util.Preconditions;

public class DialogHolderFragment extends DialogFragment {
    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog fallbackDialog;

    public static DialogHolderFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        DialogHolderFragment fragment = new DialogHolderFragment();
        Dialog checkedDialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // The dialog's own cancel and dismiss listeners are cleared, so cancellation is reported
        // only through the fragment's onCancel.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        fragment.dialog = checkedDialog;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    /**
     * Forwards cancellation to the listener given to newInstance; with none, cancelling does
     * nothing extra.
     */
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog;
        // With no dialog set through newInstance, the fragment stops showing as a dialog. It
        // returns an empty AlertDialog that is built once from the activity and then reused, so
        // getActivity must not be null at that point.
        if (this.dialog == null) {
            this.setShowsDialog(false);
            if (this.fallbackDialog == null) {
                fallbackDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getActivity())).create();
            }
            dialog = fallbackDialog;
        } else {
            dialog = this.dialog;
        }
        return dialog;
    }

    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
