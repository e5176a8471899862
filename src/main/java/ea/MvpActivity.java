/*
 * Base activity that ties a lazily made presenter to itself as its view and runs the subclass
 * setup hooks in a fixed order during onCreate.
 */
package ea;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout, then runs initView, initData and initEvent. The presenter is made by newP on
 * first use and attached to this view until onDestroy.
 */
public abstract class MvpActivity<P extends CardVoucherPresenter> extends AppCompatActivity implements BaseView {

    public Activity context;
    private P p;

    public abstract P newP();

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public void initEvent() {
    }

    public boolean isSetStatus() {
        return false;
    }

    public int getAdaptSizeHorizontal() {
        return 0;
    }

    public int getAdaptSizeVertical() {
        return 0;
    }

    public void tranDecorView() {
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        // If newP returns null, p stays null and each later getP call tries newP again.
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // isSetStatus is false by default, so tranDecorView runs only when a subclass opts in.
        if (isSetStatus()) {
            tranDecorView();
        }
        // A layout id of 0 or less skips setContentView, leaving the content to the subclass.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initView(savedInstanceState);
        // The presenter is made between initView and initData, so initData can use it already
        // attached.
        getP();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        if (p != null) {
            p.detachV();
        }
        super.onDestroy();
    }
}
