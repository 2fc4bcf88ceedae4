/*
 * Wraps an inflated category screen so callers reach its views through typed fields instead of
 * repeated lookups. Every route ends in bind, whose constructor looks each child up by id once and
 * keeps the results, including a nested MainMenuBinding for the included menu. The inflate
 * overloads inflate the layout without attaching it, then add the root to the parent themselves.
 */
package com.zenlarel.alemi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenlarel.alemi.R;

/** Binds res/layout/activity_category.xml, in the shape that view binding generates. */
public final class ActivityCategoryBinding implements ViewBinding {
    private final View rootView;
    public final Button menuBtn;
    public final TextView title;
    public final ImageView titleImage;
    public final RecyclerView items;
    public final MainMenuBinding menu;

    private ActivityCategoryBinding(View rootView) {
        this.rootView = rootView;
        menuBtn = rootView.findViewById(R.id.menu_btn);
        title = rootView.findViewById(R.id.title);
        titleImage = rootView.findViewById(R.id.title_image);
        items = rootView.findViewById(R.id.items);
        // The included menu is bound from its own root view. If the layout lacks R.id.menu,
        // findViewById yields null and the nested bind throws a NullPointerException.
        menu = MainMenuBinding.bind(rootView.findViewById(R.id.menu));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching still lets the parent supply the root's
        // layout params. attachToParent true needs a non-null parent, because the root is then
        // added with addView.
        View root = inflater.inflate(R.layout.activity_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCategoryBinding bind(View rootView) {
        return new ActivityCategoryBinding(rootView);
    }
}
