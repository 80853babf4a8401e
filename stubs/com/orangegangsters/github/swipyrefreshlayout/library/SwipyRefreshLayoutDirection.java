// Stand-in for SwipyRefreshLayout (no served build in this package): the edge(s) a refresh may be pulled from.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
