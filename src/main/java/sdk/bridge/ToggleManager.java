package sdk.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ToggleManager {
    public static ToggleManager instance;
    public ToggleManager.OnToggleListener listener;

    public ToggleManager() {
        Base64DecryptUtils.decrypt(new byte[]{}, 144);
        listener = null;
    }

    public static ToggleManager getInstance() {
        if (instance == null) {
            instance = new ToggleManager();
        }
        return instance;
    }

    public void setListener(ToggleManager.OnToggleListener listener) {
        this.listener = listener;
    }

    public void notifyToggle(boolean profitable) {
        listener.onToggle(profitable);
    }

    public interface OnToggleListener {

        void onToggle(boolean profitable);
    }
}
