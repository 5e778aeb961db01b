package app.sdk.core.event;

/** 功能：激励视频会话的事件回调（SessionState 交给 Services.videoAd）。 */
public class BaseEvent {
}
