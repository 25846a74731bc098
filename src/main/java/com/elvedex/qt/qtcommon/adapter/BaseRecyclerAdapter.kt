/*
 * A base RecyclerView adapter that keeps an optional mutable list as its data and answers count
 * and item lookups from it, treating a null list as empty. Callers swap the whole list with
 * updateData, which triggers a full refresh. Click and long-click listeners set on the adapter are
 * attached to each row's view during onBindViewHolder, so subclasses that override binding must
 * call super for rows to respond.
 */
package com.elvedex.qt.qtcommon.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvedex.qt.qtcommon.assitant.SingleClickListener

/**
 * [BaseRecyclerAdapter]是所有RecycleView的Adapter所继承的基类
 * @param context Context
 * @param dataList MutableList<T>?：被显示的数据源
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    protected var context: Context,
    private var dataList: MutableList<T>? = null,
) : RecyclerView.Adapter<VH>() {

    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null

    /**
     * Returns null instead of throwing for a negative index, an index at or past the size, or a
     * null list; with three items, getItem(3) is null.
     */
    fun getItem(position: Int): T? {
        return if (position < 0 || itemCount <= position || dataList == null) {
            null
        } else {
            dataList?.get(position)
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the list reads as empty until updateData supplies
        // data.
        return if (dataList != null) dataList!!.size else 0
    }

    /**
     * Uses the same bounds rule as getItem and returns the removed element; it does not notify the
     * adapter, so the caller must report the removal itself.
     */
    protected fun removeItem(position: Int): T? {
        return if (position < 0 || itemCount <= position || dataList == null) {
            null
        } else {
            dataList?.removeAt(position)
        }
    }

    fun updateData(dataList: MutableList<T>?) {
        // The given list object itself is kept, so later changes to it by the caller show up in
        // the adapter once it is notified.
        this.dataList = dataList
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        onItemLongClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        // Listeners are attached only if they are already set when a row binds; rows bound earlier
        // keep whatever they had.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(object : SingleClickListener() {
                override fun onSingleClick(view: View?) {
                    if (view != null) {
                        // Reports the position the row was bound with, so callers can look up the
                        // item with getItem.
                        onItemClickListener?.onItemClick(view, position)
                    }
                }
            })
        }

        if (onItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    if (view != null) {
                        onItemLongClickListener?.onItemLongClick(view, position)
                    }
                    // Returning false leaves the long press unconsumed by this handler.
                    return false
                }
            })
        }
    }
}
