package listview

import android.widget.ListView

/** A ListView whose item-click listener gets the clicks of its rows' own views (ItemClickListener, other types). */
class ListItemClickDispatcher(val listView: ListView)
