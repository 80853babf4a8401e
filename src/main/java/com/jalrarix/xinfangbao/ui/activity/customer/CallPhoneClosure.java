package com.jalrarix.xinfangbao.ui.activity.customer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the body of callPhone for the permission aspect.
 */
public class CallPhoneClosure extends AroundClosure {
    public CallPhoneClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores args and reads the state captured at construction: activity, phone and join point,
     * in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomerListSearchActivity.callPhoneBody((CustomerListSearchActivity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
