/*
 * Gives the main screen's menu button and its included menu as typed fields, looked up once by id
 * when bind constructs the object. Both inflate overloads inflate without attaching and end in
 * bind.
 */
package com.zenlarel.alemi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import com.zenlarel.alemi.R;

/** Binds res/layout/activity_main.xml, in the shape that view binding generates. */
public final class ActivityMainBinding implements ViewBinding {
    private final View rootView;
    public final Button menuBtn;
    public final MainMenuBinding menu;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        menuBtn = rootView.findViewById(R.id.menu_btn);
        // The menu's own fields come from MainMenuBinding, bound on the included root. That id
        // must exist in the layout, or the nested lookup throws.
        menu = MainMenuBinding.bind(rootView.findViewById(R.id.menu));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding(rootView);
    }
}
