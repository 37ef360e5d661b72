package com.LorleMex.bitmaputils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * The image classes' own background task: doInBackground runs on a shared thread pool, then
 * onPostExecute on the main thread, unless the task was cancelled. An exception thrown by
 * doInBackground ends the worker thread as uncaught, as with the platform's AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

	private final Handler handler = new Handler(Looper.getMainLooper());

	private volatile boolean cancelled;

	private FutureTask<Result> future;

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		future = new FutureTask<Result>(new Callable<Result>() {
			@Override
			public Result call() {
				return doInBackground(params);
			}
		}) {
			@Override
			protected void done() {
				final Result result;
				try {
					result = get();
				} catch (CancellationException e) {
					return;
				} catch (InterruptedException e) {
					return;
				} catch (ExecutionException e) {
					throw new RuntimeException(e.getCause());
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!cancelled) {
							onPostExecute(result);
						}
					}
				});
			}
		};
		EXECUTOR.execute(future);
		return this;
	}

	/** Keeps onPostExecute from running and stops the work if it has not started. */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		return future != null && future.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return cancelled;
	}
}
