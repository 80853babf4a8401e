/*
 * Lets a container redirect setEmptyView while still reaching the list's own implementation.
 */
package com.jalrarix.housebutler.view.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
	
	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
