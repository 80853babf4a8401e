package com.lanberen.nimuilibrary;

/** Ids of this library's binding variables, as its DataBinderMapperImpl names them. */
public class BR {
  public static final int _all = 0;

  public static final int eventImpl = 1;

  public static final int desp = 2;

  public static final int nimUserInfo = 3;

  public static final int adapter = 4;

  public static final int imMessage = 5;

  public static final int aVChatTypeEnum = 6;

  public static final int recentContact = 7;
}
