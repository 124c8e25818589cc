package com.allerex.hahapicture.util;

import com.allerex.hahapicture.main.data.NoteBean;

import java.util.Comparator;

class NoteDateComparator implements Comparator {
	final PictureStore manager;

	NoteDateComparator(PictureStore accountManager) {
		this.manager = accountManager;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		NoteBean noteLhs, noteRhs;
		noteLhs = (NoteBean) lhs;
		noteRhs = (NoteBean) rhs;
		// Orders by timestamp in descending order, so larger values sort first. Comparing with < and ==
		// avoids subtraction overflow. timestamp must be non-null.
		return (noteLhs.timestamp.longValue() < noteRhs.timestamp.longValue() ? 1
				: (noteLhs.timestamp.longValue() == noteRhs.timestamp.longValue() ? 0 : -1));

	}
}
