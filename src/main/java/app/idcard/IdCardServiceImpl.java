/*
 * Implements IdCardService by delegating: status reads and updates go to ReportClient's totalCount
 * and reportCount, init runs the age check and then logs, and setCallback registers any non-null
 * callback with ReportClient.
 */
package app.idcard;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.IdCardService;
import app.sdk.core.event.listener.StringCallback;
import app.util2.DebugLog;

@ServiceImpl
public class IdCardServiceImpl implements IdCardService {

	@Override
	public int getStatus() {
		return ReportClient.getInstance().totalCount;
	}

	@Override
	public void updateStatus(int keys) {
		ReportClient.getInstance().reportCount(keys, null);
	}

	@Override
	public void init(Context context) throws InterruptedException {
		AgeGateManager am = AgeGateManager.getInstance();
		if (am != null) {
			// An InterruptedException from the age check leaves init before the log line runs.
			am.checkAgeGate(context);
		}
		DebugLog.w(HexDecryptUtils.decrypt(new byte[] {}, 27), HexDecryptUtils.decrypt(new byte[] {}, 161));
	}

	@Override
	public void setCallback(StringCallback callback) {
		if (null == callback) {
			return;
		}
		ReportClient.getInstance().addEvent(callback);
	}
}
