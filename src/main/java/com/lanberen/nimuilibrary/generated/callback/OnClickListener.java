/*
 * Adapts View.OnClickListener to a Listener callback. Each click is forwarded with this instance's
 * fixed source id, so one Listener can serve several views and tell them apart.
 */
package com.lanberen.nimuilibrary.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId ;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) ;
    }

    @Override
    public void onClick(android.view.View arg0) {
        this.mListener._internalCallbackOnClick(mSourceId, arg0);
    }
}
