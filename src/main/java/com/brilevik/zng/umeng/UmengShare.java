/*
 * Holds what a third-party share sends and the callback that reports how it ended. ShareData is a
 * plain mutable holder with no checks, so any field that is never set reads back as null.
 * OnShareListener gets the Platform that was used together with one of three outcomes.
 */
package com.brilevik.zng.umeng;

/**
 * Third-party share: what is shared, and what sharing reports.
 */
public final class UmengShare {

    public interface OnShareListener {

        void onSucceed(Platform platform);

        /**
         * Of the three outcomes, only this one carries extra detail: t is the cause of the
         * failure.
         */
        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }

    public static final class ShareData {

        private String mShareTitle;
        private String mShareDescription;
        private String mShareUrl;

        public void setShareTitle(String title) {
            mShareTitle = title;
        }

        public void setShareDescription(String description) {
            mShareDescription = description;
        }

        public void setShareUrl(String url) {
            mShareUrl = url;
        }

        public String getShareTitle() {
            return mShareTitle;
        }

        public String getShareDescription() {
            return mShareDescription;
        }

        public String getShareUrl() {
            return mShareUrl;
        }
    }
}
