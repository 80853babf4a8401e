package com.jalrarix.xinfangbao;

/**
 * The binding variable ids of the app and of the libraries it binds with. The numbers are the ones
 * the binding classes and their callers name: the IM library's 0..7, then the app's 8..12.
 */
public class BR {
  public static final int _all = 0;

  public static final int eventImpl = 1;

  public static final int desp = 2;

  public static final int nimUserInfo = 3;

  public static final int adapter = 4;

  public static final int imMessage = 5;

  public static final int aVChatTypeEnum = 6;

  public static final int recentContact = 7;

  public static final int houseBean = 8;

  public static final int presenter = 9;

  public static final int response = 10;

  public static final int systemBean = 11;

  public static final int customerBean = 12;
}
