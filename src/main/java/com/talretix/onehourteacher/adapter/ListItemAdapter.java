/*
 * A base BaseAdapter that owns a list of items and supplies count, item and id, leaving getView to
 * subclasses. Callers change the list through setList, addAll, add, remove and moveToTop, and each
 * one refreshes the view. addAll and add create an ArrayList on first use. clearList empties the
 * list without refreshing.
 */
package com.talretix.onehourteacher.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.talretix.onehourteacher.utils.SysooLin;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于ListView的适配器,
 * 只关注列表的（clear，add，remove，move），留下了getView接口
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {

    protected Context context;

    public ListItemAdapter(Context context) {
        this.context = context;

    }

    /**
     * Public and possibly null until setList, add or addAll runs. Subclasses read it directly.
     */
    public List<T> list;

    // /////////////////////////////////Public/////////////////////////////////////////////////////////////////////////
    public List<T> getList() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged, so the view keeps its old rows until the next refresh.
     */
    public void clearList() {
        if (list != null) {
            list.clear();
        }
    }

    public void setList(List<T> list) {
        // Keeps the caller's list itself, so later edits by the caller also change what the
        // adapter shows.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {

        if (this.list == null) {
            this.list = new ArrayList<T>();
        }
        // A null argument throws NullPointerException from ArrayList.addAll.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T item) {
        if (this.list == null) {
            this.list = new ArrayList<T>();
        }
        this.list.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // On a null list it logs a message instead of throwing. An out-of-range position still
        // throws.
        if (list != null) {
            this.list.remove(position);
            notifyDataSetChanged();
        } else {
            SysooLin.print("删除失败。适配器为空！");
        }

    }

    public void moveToTop(int position) {
        if (list != null) {
            // Example: with [A, B, C], moveToTop(2) takes C, removes it and inserts it at 0,
            // giving [C, A, B].
            T newfirstTop = list.get(position);
            list.remove(position);
            list.add(0, newfirstTop);
            notifyDataSetChanged();
        } else {
            SysooLin.print("置顶失败。适配器为空！");
        }

    }

    public Boolean isListEmpty() {
        // Null and size 0 both count as empty.
        if (list == null) {
            return true;
        } else {
            if (list.size() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    // /////////////////////////////////Public/////////////////////////////////////////////////////////////////////////

    // /////////////////////////////////BaseAdapter/////////////////////////////////////////////////////////////////////////
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever rows are removed or moved.
        return position;
    }
    // /////////////////////////////////BaseAdapter/////////////////////////////////////////////////////////////////////////

}
