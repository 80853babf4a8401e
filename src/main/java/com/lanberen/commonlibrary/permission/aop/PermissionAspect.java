package com.lanberen.commonlibrary.permission.aop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanberen.commonlibrary.permission.annotation.NeedPermission;
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Around advice for methods marked @NeedPermission, woven by the build into the app's classes (the three
 * that come woven already call it themselves) and called with the method's join point: runs the method at once when its permissions are granted, else asks for
 * them and runs it when the user grants them all. When any is refused it shows deniedDesp and
 * calls the target's @PermissionDenied method with the same permissions.
 */
@Aspect
public class PermissionAspect {

    private static final PermissionAspect INSTANCE = new PermissionAspect();
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@com.lanberen.commonlibrary.permission.annotation.NeedPermission * *(..))"
            + " && !within(com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerListActivity)"
            + " && !within(com.jalrarix.xinfangbao.ui.activity.customer.CustomerListSearchActivity)"
            + " && !within(com.jalrarix.xinfangbao.ui.activity.home.SelectCityActivity)")
    public Object aroundRequestPermissionMethod(ProceedingJoinPoint joinPoint) {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        NeedPermission need = method == null ? null : method.getAnnotation(NeedPermission.class);
        if (need == null) {
            return proceed(joinPoint);
        }
        Object target = joinPoint.getThis() != null ? joinPoint.getThis() : joinPoint.getTarget();
        Context context = target instanceof Fragment ? ((Fragment) target).requireContext() : (Context) target;
        String[] permissions = need.permissions();
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return proceed(joinPoint);
        }
        if (!(context instanceof ComponentActivity)) {
            denied(target, context, need);
            return null;
        }
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) context).getActivityResultRegistry().register(
                "NeedPermission#" + REQUESTS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> results) -> {
                    launcher[0].unregister();
                    if (results.size() == permissions.length && !results.containsValue(Boolean.FALSE)) {
                        proceed(joinPoint);
                    } else {
                        denied(target, context, need);
                    }
                });
        launcher[0] = request;
        request.launch(permissions);
        return null;
    }

    private static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    private static void denied(Object target, Context context, NeedPermission need) {
        if (!TextUtils.isEmpty(need.deniedDesp())) {
            Toast.makeText(context, need.deniedDesp(), Toast.LENGTH_SHORT).show();
        }
        HashSet<String> needed = new HashSet<>(Arrays.asList(need.permissions()));
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                PermissionDenied denied = method.getAnnotation(PermissionDenied.class);
                if (denied != null && needed.equals(new HashSet<>(Arrays.asList(denied.permissions())))) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
