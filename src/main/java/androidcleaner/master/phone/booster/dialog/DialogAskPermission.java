/*
 * Permission prompt built as a dialog fragment. newInstance stores the requested permission or
 * settings action in the arguments. onCreateDialog maps that string to a message. Allow calls the
 * listener passed in, while Cancel only closes the dialog. The listener is held in a field rather
 * than in the arguments, so it must come through newInstance before the dialog is shown.
 */
package androidcleaner.master.phone.booster.dialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;

import androidcleaner.master.phone.booster.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Says which access a feature needs; Allow hands on to the caller's listener. */
public class DialogAskPermission extends DialogFragment {

    public interface OnAllowClickListener {
        void onAllowClick();
    }

    private OnAllowClickListener listener;

    /** permission is the storage permission or the settings action of the access asked for. */
    public static DialogAskPermission newInstance(String permission, OnAllowClickListener listener) {
        DialogAskPermission dialog = new DialogAskPermission();
        Bundle args = new Bundle();
        args.putString("permission", permission);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(messageFor(requireArguments().getString("permission")))
                .setPositiveButton(R.string.allow, (dialog, which) -> listener.onAllowClick())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Any string not matched, including the write-storage permission, falls through to the
     * write-settings message. The permission must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    private static int messageFor(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return R.string.permission_storage;
            case Settings.ACTION_USAGE_ACCESS_SETTINGS:
                return R.string.permission_usage_access;
            case Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
                return R.string.permission_overlay;
            case Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS:
                return R.string.permission_notification_access;
            default:
                return R.string.permission_write_settings;
        }
    }
}
