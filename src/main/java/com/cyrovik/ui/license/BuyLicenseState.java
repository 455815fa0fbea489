/*
 * Names each step of the license purchase flow and routes the outcome of a download to the
 * callback method for that step. Each constant overrides the finish and error methods it needs.
 * The base versions do nothing when a download finishes and report onDownloadError when one fails.
 * The caller keeps the current state and calls its downloadFinished or downloadError once a
 * download ends, so the callback learns which step ended without testing the state itself.
 */
package com.cyrovik.ui.license;

public enum BuyLicenseState {
    /**
     * START overrides neither method, so a finished download in this state is ignored and an error
     * goes to onDownloadError.
     */
    START,
    EXISTING_LICENSE_CHECK {
        @Override
        public void downloadFinished(DownloadCallback callback, String fileName) {
            callback.onExistingLicenseCheckFinished(fileName);
        }

        @Override
        public void downloadError(DownloadCallback callback, String fileName) {
            callback.onExistingLicenseCheckError(fileName);
        }
    },
    /**
     * The promotion callbacks take no file name, so the argument is dropped in both methods.
     */
    PROMOTION_DOWNLOAD {
        @Override
        public void downloadFinished(DownloadCallback callback, String fileName) {
            callback.onPromotionDownloadFinished();
        }

        @Override
        public void downloadError(DownloadCallback callback, String fileName) {
            callback.onPromotionDownloadError();
        }
    },
    /**
     * Only the finish method is overridden here, so a failed license download falls back to
     * onDownloadError with the file name.
     */
    LICENSE_DOWNLOAD {
        @Override
        public void downloadFinished(DownloadCallback callback, String fileName) {
            callback.onLicenseDownloadFinished();
        }
    },

    LICENSE_CHECK_FOR_PROLONGATION {
        @Override
        public void downloadFinished(DownloadCallback callback, String fileName) {
            callback.onLicenseCheckForProlongationFinished();
        }

        @Override
        public void downloadError(DownloadCallback callback, String fileName) {
            callback.onLicenseCheckForProlongationError(fileName);
        }
    },

    LICENSE_PROLONGATION_DOWNLOAD {
        @Override
        public void downloadFinished(DownloadCallback callback, String fileName) {
            callback.onLicenseProlongationDownloadFinished();
        }

        @Override
        public void downloadError(DownloadCallback callback, String fileName) {
            callback.onLicenseProlongationDownloadError(fileName);
        }
    },

    PROLONGED_LICENSE_CHECK {
        @Override
        public void downloadFinished(DownloadCallback callback, String fileName) {
            callback.onProlongedLicenseCheckFinished(fileName);
        }

        @Override
        public void downloadError(DownloadCallback callback, String fileName) {
            // The prolonged-check error callback receives no file name, unlike the finish path
            // above.
            callback.onProlongedLicenseCheckError();
        }
    };

    /**
     * Default for constants that do not override it: a finished download is ignored.
     */
    public void downloadFinished(DownloadCallback callback, String fileName) {
    }

    /**
     * Default error routing, used by START and LICENSE_DOWNLOAD.
     */
    public void downloadError(DownloadCallback callback, String fileName) {
        callback.onDownloadError(fileName);
    }

    /**
     * Implemented by whatever drives the purchase flow; each method matches one state's outcome,
     * and onDownloadError serves the states that have no error method of their own.
     */
    public interface DownloadCallback {
        void onPromotionDownloadFinished();

        void onPromotionDownloadError();

        void onExistingLicenseCheckFinished(String fileName);

        void onExistingLicenseCheckError(String fileName);

        void onLicenseDownloadFinished();

        void onDownloadError(String fileName);

        void onLicenseCheckForProlongationFinished();

        void onLicenseCheckForProlongationError(String fileName);

        void onLicenseProlongationDownloadFinished();

        void onLicenseProlongationDownloadError(String fileName);

        void onProlongedLicenseCheckFinished(String fileName);

        void onProlongedLicenseCheckError();
    }
}
