/*
 * Stand-in for com.hudomju.swipe.adapter.ListViewAdapter of the swipe-to-dismiss-undo library,
 * which no registry here serves. Written for this app: it hands SwipeToDismissTouchListener the
 * ListView whose rows are swiped.
 */
package com.hudomju.swipe.adapter;

import android.widget.ListView;

public class ListViewAdapter {

    private final ListView listView;

    public ListViewAdapter(ListView listView) {
        this.listView = listView;
    }

    public ListView getListView() {
        return listView;
    }
}
