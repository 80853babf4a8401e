/*
 * Binds a sent-message row made of a root layout, one text view and an included date view. The
 * setters store the event handler or message, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits, passes the message to the date binding and
 * sets the long-click listener on the text view. A long click comes back through
 * _internalCallbackOnLongClick, which hands the view and the current message to the handler. The
 * date binding is invalidated, checked and executed together with this one, so its pending work
 * counts as this binding's.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterSendTelBindingImpl extends AdapterSendTelBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots match the count given to mapBindings: 0 is the root, 1 is the text view, and
        // the date layout included under slot 0 goes to slot 2, which the private constructor
        // casts to ViewMsgitemDateBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {2},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        // No view is found by id alone, so mapBindings gets null here and fills slots only from
        // tags and includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Built once in the constructor with source id 1 and reused on every bind, so rebinding never
     * creates a new listener.
     */
    private final android.view.View.OnLongClickListener mCallback33;

    public AdapterSendTelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterSendTelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; slot 0 is the included date binding, which
        // reaches onFieldChange as case 0.
        super(bindingComponent, root, 1
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        // Comes last because invalidateAll touches auroraTvMsgitemDate, which is only assigned by
        // the super constructor call above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-bind bit, and it falls inside every mask that executeBindings
                // tests. Assigning it, rather than OR-ing it in, still reapplies everything.
                mDirtyFlags = 0x8L;
        }
        auroraTvMsgitemDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included date view makes this binding report pending too.
        if (auroraTvMsgitemDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave the binding untouched and return false, so the caller can try another
        // binding.
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // 0x2 is in no mask that executeBindings tests; the handler is read when a click
            // happens, in _internalCallbackOnLongClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // 0x4 falls inside the 0xc mask, so the next bind passes the new message to the date
            // view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-object change on the date binding sets bit 0x1; any other field id returns
        // false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during this bind sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // For example, after only setImMessage the flags are 0x4: 0x4 & 0xc is nonzero, so the
        // date view gets the message, while 0x4 & 0x8 is zero, so the listener is not set again.
        if ((dirtyFlags & 0xcL) != 0) {
            auroraTvMsgitemDate.setImMessage(imMessage);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnLongClickListener(mCallback33);
        }
        // Runs the date binding's pending work now, so it shows the message it was just given in
        // this same pass.
        executeBindingsOn(auroraTvMsgitemDate);
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        boolean eventImplJavaLangObjectNull = false;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // With no handler the method returns false, so the long click is not consumed.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {
            return eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): eventImpl
        flag 2 (0x4L): imMessage
        flag 3 (0x8L): null
    flag mapping end*/
}
