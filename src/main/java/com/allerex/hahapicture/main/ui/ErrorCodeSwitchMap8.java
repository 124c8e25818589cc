/*
 * Holds a lookup table indexed by ErrorCode ordinal that maps ERR_NONE to case 1 and leaves every
 * other slot at 0.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.error.ErrorCode;

class ErrorCodeSwitchMap8 {
    static final int[] $SwitchMap$com$allerex$hahapicture$data$ErrorCode = new int[ErrorCode.values().length];

    static {
        // NoSuchFieldError is swallowed so the table still initializes if ERR_NONE is absent at
        // run time.
        try {
            $SwitchMap$com$allerex$hahapicture$data$ErrorCode[ErrorCode.ERR_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
