package ad.report;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.model.error.AdErrorInfo;

import java.util.List;

/**
 * Answer of one ad request: the ads the server gave, or the error. handle(error) is the request pipeline's way of
 * reporting an error before the request is sent.
 */
public abstract class AdLoadCallback {

    public abstract void onSuccess(List<BaseAdInfo> ads);

    public abstract void onError(AdErrorInfo error);

    public void handle(AdErrorInfo error) {
        onError(error);
    }
}
