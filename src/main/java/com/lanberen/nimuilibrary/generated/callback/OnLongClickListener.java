/*
 * Does the same for long clicks. Each long click is forwarded with the fixed source id, and the
 * Listener's boolean is returned, which tells Android whether the long click was consumed.
 */
package com.lanberen.nimuilibrary.generated.callback;

public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId ;
    public OnLongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) ;
    }

    @Override
    public boolean onLongClick(android.view.View arg0) {
        return this.mListener._internalCallbackOnLongClick(mSourceId, arg0);
    }
}
