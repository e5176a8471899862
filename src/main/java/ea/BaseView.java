/*
 * Contract for a view that can show and hide a loading indicator.
 */
package ea;

public interface BaseView {

    void showLoading();

    void hideLoading();
}
