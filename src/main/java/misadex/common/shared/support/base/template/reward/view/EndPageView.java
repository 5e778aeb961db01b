package misadex.common.shared.support.base.template.reward.view;

/**
 * The end page of a reward-video template, shown when the video ends.
 */
public interface EndPageView {
}
