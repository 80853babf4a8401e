/*
 * Drives PermissionAspect's around advice the way woven code does. CameraActivity builds a join
 * point for takePhoto from a static part made once per class, and hands the advice a Body closure
 * whose state holds the activity. Body.run only increments photos, so photos counts how often the
 * advice let the method run. Granted permissions run it at once; missing ones are requested, and
 * the test answers that request itself through onRequestPermissionsResult.
 */
package com.lanberen.commonlibrary.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.lanberen.commonlibrary.permission.annotation.NeedPermission;
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied;
import com.lanberen.commonlibrary.permission.aop.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The advice called the way the app's woven code calls it: a join point for the @NeedPermission
 * method and a closure that runs the method's body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionAspectTest {

    public static class CameraActivity extends FragmentActivity {
        private static final JoinPoint.StaticPart TAKE_PHOTO;

        static {
            // Built in a static block so every takePhoto call shares one static part; each call's
            // join point adds only this and the target.
            Factory factory = new Factory("CameraActivity.java", CameraActivity.class);
            TAKE_PHOTO = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "takePhoto", CameraActivity.class.getName(), "", "", "", "void"), 1);
        }

        int photos;
        int refusals;

        @NeedPermission(permissions = Manifest.permission.CAMERA, deniedDesp = "camera needed")
        public void takePhoto() {
            JoinPoint joinPoint = Factory.makeJP(TAKE_PHOTO, this, this);
            // Index 0 of the state must be the activity, because Body.run casts it; the join point
            // travels with it.
            PermissionAspect.aspectOf().aroundRequestPermissionMethod(new Body(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        @PermissionDenied(permissions = Manifest.permission.RECORD_AUDIO)
        public void audioRefused() {
            // Adds 100 so that any call of this method, whose permission is not the one takePhoto
            // needs, would show in the refusal count.
            refusals += 100;
        }

        @PermissionDenied(permissions = Manifest.permission.CAMERA)
        public void cameraRefused() {
            refusals++;
        }
    }

    static class Body extends AroundClosure {
        Body(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            ((CameraActivity) state[0]).photos++;
            return null;
        }
    }

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly set-up activity with
     * no permissions granted.
     */
    private final CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

    @Test
    public void grantedPermissionsRunTheMethodAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.takePhoto();
        assertEquals(1, activity.photos);
        assertEquals(0, activity.refusals);
    }

    @Test
    public void missingPermissionsAreAskedForAndTheAnswerDecides() {
        activity.takePhoto();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        assertEquals(0, activity.photos);
        // Answers with the request code the advice used; a grant lets the closure run, which
        // raises photos to 1.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, activity.photos);

        activity.takePhoto();
        request = shadowOf(activity).getLastRequestedPermission();
        // A denial leaves photos at 1, calls only cameraRefused, and toasts the deniedDesp text of
        // @NeedPermission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, activity.photos);
        assertEquals(1, activity.refusals);
        assertTrue(ShadowToast.showedToast("camera needed"));
    }
}
