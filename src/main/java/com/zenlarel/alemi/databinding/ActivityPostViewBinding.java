/*
 * Exposes the post screen's views, including its WebView and back button, as typed fields filled
 * once by id in the constructor that bind calls. inflate(inflater) inflates with no parent. The
 * three-argument form inflates against the parent and, when asked, adds the root itself, so bind
 * always receives the layout's own root.
 */
package com.zenlarel.alemi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlarel.alemi.R;

/** Binds res/layout/activity_post_view.xml, in the shape that view binding generates. */
public final class ActivityPostViewBinding implements ViewBinding {
    private final View rootView;
    public final Button menuBtn;
    public final TextView title;
    public final Button back;
    public final ImageView titleImage;
    public final WebView content;
    public final MainMenuBinding menu;

    private ActivityPostViewBinding(View rootView) {
        this.rootView = rootView;
        menuBtn = rootView.findViewById(R.id.menu_btn);
        title = rootView.findViewById(R.id.title);
        back = rootView.findViewById(R.id.back);
        titleImage = rootView.findViewById(R.id.title_image);
        content = rootView.findViewById(R.id.content);
        menu = MainMenuBinding.bind(rootView.findViewById(R.id.menu));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityPostViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPostViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is told never to attach, so the view it returns is the layout's root and not the
        // parent. The optional addView below does any attaching.
        View root = inflater.inflate(R.layout.activity_post_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPostViewBinding bind(View rootView) {
        return new ActivityPostViewBinding(rootView);
    }
}
