/*
 * Callback that a view runs when it is fully torn down.
 */
package ads.view.base;

public interface OnCloseListener {
    void onClose();
}
