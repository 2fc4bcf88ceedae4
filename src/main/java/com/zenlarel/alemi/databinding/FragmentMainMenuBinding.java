/*
 * Wraps a layout that holds a single button, found by id once when bind constructs the object.
 * inflate inflates the layout detached and, on request, adds the root to the given parent before
 * binding.
 */
package com.zenlarel.alemi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import com.zenlarel.alemi.R;

/** Binds res/layout/fragment_main_menu.xml, in the shape that view binding generates. */
public final class FragmentMainMenuBinding implements ViewBinding {
    private final View rootView;
    public final Button btn;

    private FragmentMainMenuBinding(View rootView) {
        this.rootView = rootView;
        btn = rootView.findViewById(R.id.btn);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentMainMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Calling this with attachToParent true and a null parent fails at addView, so pass a parent
     * whenever attaching.
     */
    public static FragmentMainMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainMenuBinding bind(View rootView) {
        return new FragmentMainMenuBinding(rootView);
    }
}
