// Stand-in for the content SDK's widget page base (com.bytedance.sdk.dp.proguard.i, not served, obfuscated names):
// a BaseFragment2 page with a presenter (field ˋ, made by ͺ()), whose hooks carry the SDK's obfuscated names:
// ˊ() layout, ˊ(Bundle) create, ˊ(View) views, ˏ() content, ᐝ() shown, ʻ() hidden, ʾ() view gone.
package com.bytedance.sdk.dp.proguard.i;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.dp.proguard.base.BaseFragment2;

public abstract class looo1lol1oo1o1 extends BaseFragment2 {
    protected lo0l0olo0l10o.lo0l0olo0l10o_2 ˋ;

    protected abstract lo0l0olo0l10o.lo0l0olo0l10o_2 ͺ();

    protected abstract Object ˊ();

    protected void ˊ(Bundle savedInstanceState) {
    }

    protected void ˊ(View rootView) {
    }

    protected void ˏ() {
    }

    protected void ᐝ() {
    }

    protected void ʻ() {
    }

    public void ʾ() {
    }

    public void ʿ() {
    }

    public void refresh() {
    }

    public void destroy() {
        if (ˋ != null) {
            ˋ.ˊ();
        }
    }

    protected View ˊ(int id) {
        return findView(id);
    }

    protected Activity ـ() {
        return getActivity();
    }

    protected Context ᐧ() {
        return getContext();
    }

    protected Resources ˌ() {
        return getResources();
    }

    @Override
    protected final Object getLayoutId() {
        return ˊ();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void onCreate(Bundle savedInstanceState) {
        ˋ = ͺ();
        if (ˋ instanceof oo110000oo01101 && this instanceof lo0l0olo0l10o.ll0oo0ollll01) {
            ((oo110000oo01101) ˋ).ˊ((lo0l0olo0l10o.ll0oo0ollll01) this);
        }
        ˊ(savedInstanceState);
    }

    @Override
    protected final void initView(View contentView) {
        ˊ(contentView);
    }

    @Override
    protected final void loadContent() {
        ˏ();
    }

    @Override
    protected final void onResume() {
        ᐝ();
    }

    @Override
    protected final void onPause() {
        ʻ();
    }

    @Override
    public final void onDestroyView() {
        ʾ();
    }
}
