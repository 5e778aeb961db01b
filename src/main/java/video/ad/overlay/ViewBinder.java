/*
 * Builder gathers a root view and integer ids for the parts of an ad layout (title, description,
 * icon, image, button, progress, close) through chained setters. build() turns it into a
 * ViewBinder. The ViewBinder constructor reads each id through the Builder's static getters but
 * keeps only the root view as boundView, so the view is the only thing layout listeners can get
 * from it.
 */
package video.ad.overlay;

import android.view.View;

import java.util.Collections;

public class ViewBinder {
    public View boundView;

    /**
     * Each setter returns this for chaining; ids never set stay 0, and closeId has no setter here,
     * so it is always 0.
     */
    public static final class Builder {
        public int closeId;
        public int descriptionId;
        public int iconId;
        public int imageId;
        public final int layoutId;
        public int progressId;
        public View rootView;
        public int titleId;
        public int buttonId;

        /**
         * layoutId is final and fixed at 0 here, so getLayoutId always returns 0.
         */
        public Builder(View view) {
            this.layoutId = 0;
            Collections.emptyMap();
            this.rootView = view;
        }

        /**
         * The static accessors take the Builder as an argument and are what the ViewBinder
         * constructor reads from.
         */
        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getButtonId(Builder builder) {
            return builder.buttonId;
        }

        public static int getProgressId(Builder builder) {
            return builder.progressId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getImageId(Builder builder) {
            return builder.imageId;
        }

        public static int getCloseId(Builder builder) {
            return builder.closeId;
        }

        public static int getLayoutId(Builder builder) {
            return builder.layoutId;
        }

        public static int getDescriptionId(Builder builder) {
            return builder.descriptionId;
        }

        public static View getRootView(Builder builder) {
            return builder.rootView;
        }

        public final Builder setTitleId(int i) {
            this.titleId = i;
            return this;
        }

        public final Builder setDescriptionId(int i) {
            this.descriptionId = i;
            return this;
        }

        public final Builder setIconId(int i) {
            this.iconId = i;
            return this;
        }

        public final Builder setImageId(int i) {
            this.imageId = i;
            return this;
        }

        public final Builder setButtonId(int i) {
            this.buttonId = i;
            return this;
        }

        /**
         * Each call makes a new ViewBinder; binders built from the same Builder share one root
         * view.
         */
        public final ViewBinder build() {
            return new ViewBinder(this);
        }

        public final Builder setProgressId(int i) {
            this.progressId = i;
            return this;
        }
    }

    /**
     * Returns the view given to Builder's constructor, which is null if null was passed.
     */
    public View getBoundView() {
        return this.boundView;
    }

    /**
     * Of all the Builder values, only the root view is stored on the ViewBinder.
     */
    public ViewBinder(Builder builder) {
        Builder.getLayoutId(builder);
        Builder.getDescriptionId(builder);
        Builder.getImageId(builder);
        Builder.getProgressId(builder);
        Builder.getTitleId(builder);
        Builder.getButtonId(builder);
        Builder.getIconId(builder);
        Builder.getCloseId(builder);
        this.boundView = Builder.getRootView(builder);
    }
}
