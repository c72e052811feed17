// A small stand-in for the EasyPermissions library's AppSettingsDialog (pub.devrel.easypermissions),
// written from this app's callers: a dialog that sends the user to this app's system settings page
// after a permission was denied for good. Only the members this app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    private static final int SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final Fragment mFragment;
    private final String mTitle;
    private final String mRationale;
    private final String mPositiveButton;
    private final String mNegativeButton;

    private AppSettingsDialog(Builder builder) {
        mActivity = builder.mActivity;
        mFragment = builder.mFragment;
        mTitle = builder.mTitle;
        mRationale = builder.mRationale;
        mPositiveButton = builder.mPositiveButton;
        mNegativeButton = builder.mNegativeButton;
    }

    public void show() {
        Context context = mFragment != null ? mFragment.getContext() : mActivity;
        // A title or rationale that was never set stays null here, so the dialog can appear with
        // no title or message, unlike the library, which falls back to its own default title and
        // rationale strings.
        new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(mPositiveButton != null ? mPositiveButton : context.getString(android.R.string.ok), (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    if (mFragment != null) {
                        mFragment.startActivityForResult(intent, SETTINGS_REQ_CODE);
                    } else {
                        mActivity.startActivityForResult(intent, SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(mNegativeButton != null ? mNegativeButton : context.getString(android.R.string.cancel), null)
                .show();
    }

    public static class Builder {
        private Activity mActivity;
        private Fragment mFragment;
        private String mTitle;
        private String mRationale;
        private String mPositiveButton;
        private String mNegativeButton;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder(Fragment fragment) {
            mFragment = fragment;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mPositiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            mNegativeButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
