/*
 * A column-name interface that adds nothing to BaseColumns' _ID and _COUNT.
 */
package com.allerex.hahapicture.database;

import android.provider.BaseColumns;

public interface DataColumns extends BaseColumns {
}
