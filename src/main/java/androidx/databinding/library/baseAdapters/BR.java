package androidx.databinding.library.baseAdapters;

/**
 * The app-wide binding variable ids that code outside the binding classes reads through this class; they equal the
 * ids of com.lanberen.nimuilibrary.BR, whose bindings they are set on.
 */
public class BR {
  public static final int _all = 0;

  public static final int eventImpl = 1;

  public static final int imMessage = 5;

  public static final int aVChatTypeEnum = 6;
}
