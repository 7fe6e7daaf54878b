package com.bigkoo.convenientbanner.listener;

/** Stand-in for ConvenientBanner 2.0.x's OnItemClickListener (not on Maven Central): a tap on the page at position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
