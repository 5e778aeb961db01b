/*
 * Runs one ad fetch on whatever thread executes it, asking the inherited controller for ad data
 * for the inherited position and reporting the outcome to an optional Callback. Success delivers
 * the data, while a missing controller, a null result and a caught Exception are reported as codes
 * 20002, 20003 and 20004. Labeled blocks send each exit to its own release step, so a present
 * controller is released on every path, including a Throwable that is rethrown.
 */
package com.jd.ad.sdk.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jd.ad.sdk.util.Logger;

public class FetchTask extends BaseTask implements Runnable {

    /**
     * Optional; when it is null, outcomes are dropped but the controller is still released.
     */
    public Callback callback;

    public FetchTask(AdRequestParams position) {
        super(position);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Every exit path releases the controller; release failures are logged under that path's own tag.
        silentFailure:
        {
            reportedFailure:
            {
                noController:
                {
                    try {
                        try {
                            // A null controller is reported as 20002 and jumps to the noController
                            // exit, where the release guard finds nothing to release.
                            if (controller == null) {
                                if (callback != null) {
                                    callback.onFailure(20002, HexDecryptUtils.decrypt(new byte[]{}, 144));
                                }
                                break noController;
                            }
                            AdData data = controller.getAdData(position);
                            // A null result counts as a failure rather than an empty success, and
                            // this path falls through to the normal release.
                            if (data == null) {
                                if (callback != null) {
                                    callback.onFailure(20003, HexDecryptUtils.decrypt(new byte[]{}, 113));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown by onSuccess or onFailure inside the try also land
                            // here, so a throwing onSuccess is reported again as 20004.
                            if (callback == null) {
                                break silentFailure;
                            }
                            // The exception's message is passed as it is and may be null.
                            callback.onFailure(20004, e.getMessage());
                            break reportedFailure;
                        }
                    } catch (Throwable t) {
                        // This catches Errors, and also any exception thrown by callback.onFailure
                        // in the inner catch; the controller is released before the throwable
                        // propagates.
                        if (controller != null) {
                            try {
                                controller.release();
                            } catch (Exception exception) {
                                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 126), exception.getMessage());
                            }
                        }
                        throw t;
                    }
                    // This is the normal exit, reached after onSuccess or the 20003 failure.
                    if (controller != null) {
                        try {
                            controller.release();
                        } catch (Exception exception) {
                            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 231), exception.getMessage());
                        }
                    }
                    return;
                }
                // This is the exit for the missing-controller case.
                if (controller != null) {
                    try {
                        controller.release();
                    } catch (Exception exception) {
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 225), exception.getMessage());
                    }
                }
                return;
            }
            // This is the exit after a 20004 failure has been reported.
            if (controller != null) {
                try {
                    controller.release();
                } catch (Exception exception) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 231), exception.getMessage());
                }
            }
            return;
        }
        // This is the exit for an exception that was swallowed because no callback was set.
        if (controller != null) {
            try {
                controller.release();
            } catch (Exception exception) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 99), exception.getMessage());
            }
        }
    }

    public interface Callback {
        void onSuccess(AdData data);

        void onFailure(int code, String msg);
    }

}
