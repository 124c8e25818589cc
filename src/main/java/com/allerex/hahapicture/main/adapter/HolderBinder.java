/*
 * Lets a load callback be pointed at the row holder it updates.
 */
package com.allerex.hahapicture.main.adapter;

public interface HolderBinder {
    
    void bind(final ViewHolder3 holder);
}
