/*
 * Binds a conversation-list row to a RecentContact. The contact id drives the avatar, name and
 * identity views, the time drives the date text, and the whole contact feeds the message preview.
 * Clicks and long clicks on the row go through two listener objects that call back into this
 * binding. Those callbacks read the current handler and contact at the moment of the click.
 * Setters mark dirty bits and request a rebind, and executeBindings clears the bits and refreshes
 * only the views whose masks match.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

public class AdapterNimchatlistBindingImpl extends AdapterNimchatlistBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so every slot in the bindings array is a view in this
        // layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.facebook.drawee.span.SimpleDraweeSpanTextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback16;
    /**
     * Both listeners are created once in the constructor and stay bound to this object for its
     * whole life.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public AdapterNimchatlistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the container is 0, the avatar is 1, and the TextViews and images fill 2 to
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterNimchatlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 0 go to the base class as its public avatar and container views.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.ivAdapterConversationlist.setTag(null);
        this.layoutAdapterConversationlist.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.facebook.drawee.span.SimpleDraweeSpanTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 2);
        // Each listener calls back into this object with a source id, 2 for the long click and 1
        // for the click. The callbacks below ignore that id because each kind has only one source.
        mCallback15 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit that attaches the listeners, so it must be set before
                // the first bind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no includes, only this binding's own bits decide whether work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids make the method return false. A value of the wrong type throws
        // ClassCastException from its cast.
        boolean variableSet = true;
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.recentContact == variableId) {
            setRecentContact((com.netease.nimlib.sdk.msg.model.RecentContact) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // No branch in executeBindings tests 0x1 on its own. The handler is read when a click
            // happens, so changing it needs no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setRecentContact(@Nullable com.netease.nimlib.sdk.msg.model.RecentContact RecentContact) {
        this.mRecentContact = RecentContact;
        synchronized(this) {
            // Bit 0x2 combines with the invalidate-all bit in mask 0x6 to refresh every text and
            // image from the contact.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.recentContact);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass starts
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.RecentContact recentContact = mRecentContact;
        java.lang.String recentContactTimeDesFun = null;
        java.lang.String recentContactContactId = null;

        // Mask 0x6 is the contact bit plus invalidate-all. With a null contact, the id stays null
        // and the time stays 0, and both values are still passed on below.
        if ((dirtyFlags & 0x6L) != 0) {
                long recentContactTime = 0;
                if (recentContact != null) {
                    // read recentContact.contactId
                    recentContactContactId = recentContact.getContactId();
                    // read recentContact.time
                    recentContactTime = recentContact.getTime();
                }
                // format the contact time, 0 when there is no contact
                recentContactTimeDesFun = com.lanberen.nimlibrary.util.OtherUtils.getFriendlyTimeSpanByNow(recentContactTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each of these adapters receives the contact id, which is null when there is no
            // contact.
            com.lanberen.nimlibrary.binding.BindingAdapters.loadAvatarImage(this.ivAdapterConversationlist, recentContactContactId);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatName(this.mboundView2, recentContactContactId);
            com.lanberen.nimlibrary.binding.BindingAdapters.checkUserInfoExists(this.mboundView2, recentContactContactId);
            com.lanberen.nimlibrary.binding.BindingAdapters.showChatIdentity(this.mboundView3, recentContactContactId);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatIdentity(this.mboundView4, recentContactContactId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, recentContactTimeDesFun);
            // The preview text receives the whole contact, not only its id.
            com.lanberen.nimlibrary.binding.BindingAdapters.loadEmojiTextWithAttachment(this.mboundView6, recentContact);
        }
        // The listeners are attached only on a full invalidation. They read mEventImpl and
        // mRecentContact when clicked, so later setter calls need no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layoutAdapterConversationlist.setOnClickListener(mCallback15);
            this.layoutAdapterConversationlist.setOnLongClickListener(mCallback16);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // recentContact
        com.netease.nimlib.sdk.msg.model.RecentContact recentContact = mRecentContact;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;
        // eventImpl.onLongClick(callbackArg_0, recentContact)
        boolean eventImplOnLongClickCallbackArg0RecentContact = false;

        // Without a handler the method returns false, which leaves the long press unconsumed.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




            eventImplOnLongClickCallbackArg0RecentContact = eventImpl.onLongClick(callbackArg_0, recentContact);
        }
        return eventImplOnLongClickCallbackArg0RecentContact;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // recentContact
        com.netease.nimlib.sdk.msg.model.RecentContact recentContact = mRecentContact;
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        // Without a handler the click does nothing; otherwise the handler receives the clicked
        // view and the current contact.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {


            eventImpl.gotoConversationActivity(callbackArg_0, recentContact);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventImpl
        flag 1 (0x2L): recentContact
        flag 2 (0x4L): null
    flag mapping end*/
}
