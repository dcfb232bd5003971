package com.brilevik.zng.umeng;

/**
 * Third-party sign-in: what a sign-in through a platform reports.
 */
public final class UmengLogin {

    /**
     * Callbacks for a sign-in through a platform. UmengClient.login only ever calls onError.
     */
    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);

        void onCancel(Platform platform);

        void onError(Platform platform, Throwable t);
    }

    /** The platform's account: its id, name and avatar address. */
    public static final class LoginData {

        private final String mId;
        private final String mName;
        private final String mAvatar;

        /**
         * The fields are final, so the values are fixed at construction. None of them is checked
         * for null.
         */
        public LoginData(String id, String name, String avatar) {
            mId = id;
            mName = name;
            mAvatar = avatar;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getAvatar() {
            return mAvatar;
        }
    }
}
