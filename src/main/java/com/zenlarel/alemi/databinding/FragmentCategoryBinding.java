/*
 * Holds the views of one category row: its clickable container, title, picture, and the photo
 * count with its frame. The constructor finds each view once by id from the root that bind
 * receives, and the inflate overloads reach bind after inflating. Because of this, a row can be
 * bound again from an existing list child, as ScreensTest does.
 */
package com.zenlarel.alemi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlarel.alemi.R;

/** Binds res/layout/fragment_category.xml, in the shape that view binding generates. */
public final class FragmentCategoryBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout btn;
    public final TextView title;
    public final ImageView pic;
    public final TextView photos;
    public final FrameLayout photosBorder;

    private FragmentCategoryBinding(View rootView) {
        this.rootView = rootView;
        btn = rootView.findViewById(R.id.btn);
        title = rootView.findViewById(R.id.title);
        pic = rootView.findViewById(R.id.pic);
        photos = rootView.findViewById(R.id.photos);
        // There is no nested binding here, so a missing id leaves only that field null rather than
        // failing construction.
        photosBorder = rootView.findViewById(R.id.photos_border);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCategoryBinding bind(View rootView) {
        return new FragmentCategoryBinding(rootView);
    }
}
