/*
 * Wraps AsyncTask so that each lifecycle step is passed to an optional Callback, but only while
 * the activity given at construction is still alive. The activity is held through a weak
 * reference. isNeedCallback, built on isActivityFinish, gates every forwarding hook. Progress
 * reaches only a Callback2, and progress that arrives after the activity has finished makes the
 * task cancel itself.
 */
package com.jalrarix.sdk.os;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.lang.ref.WeakReference;

public abstract class Async<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {

	private static final String TAG = Async.class.getSimpleName();
	private static final boolean DEBUG = false;
	/**
	 * Null until setCallback is called; with no callback, every hook is skipped.
	 */
	private Callback<Result> mCallback = null;
	/**
	 * Weak, so a running task does not keep the activity alive; a cleared reference reads as
	 * finished.
	 */
	private WeakReference<Activity> mActivityWeak;

	public interface Callback<Result> {

		void onPreExecute();

		void onCancelled(Result result);

		void onPostExecute(Result result);
	}

	public interface Callback2<Progress, Result> extends Callback<Result> {
		void onProgressUpdate(Progress... values);
	}

	static {
		// Runs once, when the class loads, and makes THREAD_POOL_EXECUTOR the default executor for
		// AsyncTask.
		AsyncTask.setDefaultExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public Async(final Activity activity) {
		if (activity == null) {
			throw new NullPointerException("activity can't be null.");
		}
		mActivityWeak = new WeakReference<Activity>(activity);
	}

	public final void setCallback(Callback<Result> callback) {
		this.mCallback = callback;
	}

	public Callback<Result> getCallback() {
		return mCallback != null ? mCallback : null;
	}

	@Override
	protected final void onPreExecute() {
		final Callback<Result> callback = getCallback();
		if (isNeedCallback(callback)
				&& !isCancelled()) {
			callback.onPreExecute();
		}
	}

	@Override
	protected void onProgressUpdate(Progress... values) {
		final Callback<Result> callback = getCallback();
		if (isNeedCallback(callback)
				&& !isCancelled()) {
			// A plain Callback has no progress method, so its updates are dropped.
			if (callback instanceof Callback2) {
				((Callback2) callback).onProgressUpdate(values);
			}
		} else {
			// Reached when there is no callback, the activity is gone or the task is cancelled;
			// only a gone activity leads to cancel(true).
			if (isActivityFinish()) {
				cancel(true);
			}
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		final Callback<Result> callback = getCallback();
		if (isNeedCallback(callback)
				&& !isCancelled()) {
			callback.onPostExecute(result);
		}
	}

	@Override
	protected void onCancelled(Result result) {
		final Callback<Result> callback = getCallback();
		// Unlike the other hooks, this one skips the isCancelled check, because it runs only after
		// a cancellation.
		if (isNeedCallback(callback)) {
			callback.onCancelled(result);
		}
	}

	@Override
	protected void onCancelled() {
		onCancelled(null);
	}

	protected boolean isNeedCallback(Callback callback) {
        boolean isFinish = isActivityFinish();
		return callback != null && !isFinish;
	}

    // A collected activity counts as finished.
    private boolean isActivityFinish(){
        boolean isFinish = true;
        final Activity activity = mActivityWeak.get();
        if (activity!=null) {
            boolean isDestoryed = false;
            // Below SDK 18, only isFinishing decides: on SDK 16, a destroyed activity that is not
            // finishing still counts as alive.
            if(hasJB2()) {
                isDestoryed = isDestroyed(activity);
            }
            isFinish = activity.isFinishing()
                    || (isDestoryed);

        }
        return isFinish;
    }

    private static boolean hasJB2() {
        return android.os.Build.VERSION.SDK_INT >= 18;
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static boolean isDestroyed(Activity activity){
        return activity.isDestroyed();
    }

}
