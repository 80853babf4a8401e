/*
 * Holds the activity and its join point as closure state; run calls grantBody with both, so the
 * permission-wrapped body of grant executes through this closure and returns null.
 */
package com.jalrarix.xinfangbao.ui.activity.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectCityActivity$AjcClosure1 extends AroundClosure {
    public SelectCityActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((SelectCityActivity) state[0]).grantBody((SelectCityActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
