/*
 * Stand-in for the host's plain RecyclerView holder around an item view.
 */
package com.jingdong.common.baseRecycleAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
