/*
 * Base fragment that keeps its host activity, inflates its layout, runs the setup hooks once the
 * view exists and ties a lazily made presenter to itself.
 */
package ea;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId into mRootView, then runs initView, initData and initEvent. The presenter is
 * made by newP on first use and attached to this view until onDestroy.
 */
public abstract class MvpFragment<P extends CardVoucherPresenter> extends Fragment implements BaseView {

    public AppCompatActivity hostActivity;
    public View mRootView;
    private P p;

    public abstract P newP();

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public void initEvent() {
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other context throws ClassCastException here.
        hostActivity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a layout id of 0 or less, mRootView stays null; when onCreateView returns null the
        // fragment framework does not call onViewCreated, so the setup hooks are skipped.
        if (getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        getP();
        initData();
        initEvent();
    }

    @Override
    public void onDestroy() {
        // The presenter stays attached through onDestroyView and is released only when the
        // fragment itself is destroyed.
        if (p != null) {
            p.detachV();
        }
        super.onDestroy();
    }
}
