// Stand-in for MVPArms (com.jess.arms): the base fragment. Its steps are a(a_2)
// (setupFragmentComponent), a(LayoutInflater, ViewGroup, Bundle) (the fragment's view) and
// a(Bundle) (initData); the field a holds its log tag.
package com.jess.arms.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.a.a.a_2;

public abstract class d_2 extends Fragment {
    protected final String a = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a((a_2) ((App) getActivity().getApplication()).getAppComponent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a(savedInstanceState);
    }

    public abstract void a(a_2 appComponent);

    public abstract View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void a(Bundle savedInstanceState);
}
