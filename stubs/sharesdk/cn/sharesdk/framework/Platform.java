/*
 * Plain stand-in for a ShareSDK platform (WeChat, QQ, ...), written from this app's callers.
 * showUser answers the listener on the main thread: onComplete with the user info only when a
 * test gave one (ShareSDK.setUserInfoAnswer), otherwise onError, as there is no platform to sign
 * in to here.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        this.sso = !disable;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final HashMap<String, Object> answer = ShareSDK.userInfoAnswers.get(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    db.putAll(answer);
                }
                if (l == null) {
                    return;
                }
                if (answer != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(answer));
                } else {
                    l.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(name + " sign-in is not available in this build"));
                }
            }
        });
    }

    /** What a share sends to a platform; the share screens change it per platform. */
    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams() {
            this(new HashMap<String, Object>());
        }

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public String getImagePath() {
            return (String) params.get("imagePath");
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
