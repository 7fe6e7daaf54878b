/*
 * Callback interface that hands the implementer the int position of a clicked item.
 */
package com.zalvitro.qds.ridingmaster.interfaces;

public interface OnAddClickListener {
    void onItemClick(int pos);
}
