/*
 * Behaves the same as CheckedNoteViewClickListener for PersonCenterAdapter2 rows: a click asks the
 * adapter to load the page for the item at position, but only when type is 1 or 2.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.data.NoteRecord;

class CheckedNoteViewDuplicateListener implements View.OnClickListener {
    final int type;
    final boolean isGif;
    final int position;
    final String path;
    final Integer noteId;
    final PersonCenterAdapter2 adapter;

    CheckedNoteViewDuplicateListener(final PersonCenterAdapter2 outer, final int type, final int position, final String path, final Integer noteId, boolean isGif) {
        super();
        this.adapter = outer;
        this.type = type;
        this.position = position;
        this.path = path;
        this.noteId = noteId;
        this.isGif = isGif;
    }

    @Override
    public void onClick(View v) {
        // Example: type 3 shows the long note_cannot_view toast, and loadPageData is not called.
        if (type != 1 && type != 2) {
            Toast.makeText(adapter.context,
                    R.string.note_cannot_view, Toast.LENGTH_LONG)
                    .show();
        } else {
            String imgForSwitch = null;

            // With pageType 2 the item must be a NoteRecord and with 3 a GroupInfo, or the cast
            // throws; other page types pass null.
            if (adapter.pageType == 2) {
                imgForSwitch = ((NoteRecord) adapter.getItem(position))
                        .getAuthorAvatar();
            } else if (adapter.pageType == 3) {
                imgForSwitch = ((GroupInfo) adapter.getItem(position)).getBanner();
            }
            adapter.loadPageData(imgForSwitch, path, noteId, isGif);
        }
    }
}
