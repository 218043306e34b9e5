package com.jalnenex.shakeface.ui;

import android.view.View;
import android.widget.ImageView;

import com.jalnenex.shakeface.R;

/**
 * Selects a top-menu item in the editor and shows it as selected.
 */
final class EditorMenuClickListener implements View.OnClickListener {
    final EditorActivity editor;
    final EditorMenuItem item;

    EditorMenuClickListener(EditorActivity editor, EditorMenuItem item) {
        this.editor = editor;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // save selected item
        editor.selectedItem = item;
        // get value before menu change
        int selectItemValue = editor.getItemValue(item);
        editor.showItemMenu(item);
        EditorActivity.resetMenuIcons(editor);
        // replace icon of selected menu item
        ((ImageView) view).setImageResource(
                item.getIcons(editor.isMale)[1]);
        view.setBackgroundResource(R.drawable.img_make_topmenu_btn_selected);
        // mark it for selected value for this item
        editor.highlightValue(item, selectItemValue);
    }
}
