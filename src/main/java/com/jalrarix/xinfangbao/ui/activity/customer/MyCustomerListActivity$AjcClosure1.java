/*
 * When the permission aspect proceeds, run calls callPhone_aroundBody0 with the activity, phone
 * number and join point stored in state, in that order.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyCustomerListActivity$AjcClosure1 extends AroundClosure { 
  public MyCustomerListActivity$AjcClosure1(Object[] args) { super(args); }
  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    MyCustomerListActivity.callPhone_aroundBody0((MyCustomerListActivity) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
    return null;
  }
}
