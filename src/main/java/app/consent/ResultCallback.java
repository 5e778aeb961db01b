package app.consent;

public interface ResultCallback {
    void onGranted();
    void onDenied();
}
