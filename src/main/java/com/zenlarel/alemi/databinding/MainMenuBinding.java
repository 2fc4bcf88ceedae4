/*
 * Exposes the slide-in menu's views as fields: the close and back buttons, the text beside back,
 * the title, the two language buttons and the entry list. Each view is looked up by id once in the
 * constructor behind bind. The screen bindings reach this class through bind on their included
 * menu view, while the inflate overloads serve a standalone inflation.
 */
package com.zenlarel.alemi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenlarel.alemi.R;

/** Binds res/layout/main_menu.xml, in the shape that view binding generates. */
public final class MainMenuBinding implements ViewBinding {
    private final View rootView;
    public final Button close;
    public final RecyclerView items;
    public final Button langBtnKz;
    public final Button langBtnRu;
    public final Button backBtn;
    public final TextView backText;
    public final TextView title;

    /**
     * The constructor makes no null check, so a null rootView throws on the first lookup here, as
     * happens when an including layout lacks R.id.menu.
     */
    private MainMenuBinding(View rootView) {
        this.rootView = rootView;
        close = rootView.findViewById(R.id.close);
        items = rootView.findViewById(R.id.items);
        langBtnKz = rootView.findViewById(R.id.lang_btn_kz);
        langBtnRu = rootView.findViewById(R.id.lang_btn_ru);
        backBtn = rootView.findViewById(R.id.back_btn);
        backText = rootView.findViewById(R.id.back_text);
        title = rootView.findViewById(R.id.title);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MainMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainMenuBinding bind(View rootView) {
        return new MainMenuBinding(rootView);
    }
}
