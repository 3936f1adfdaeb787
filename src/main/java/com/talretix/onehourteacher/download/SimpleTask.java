/*
 * Runs background work once, on whichever thread calls run, then hands completion to the main
 * thread. An atomic state moves from PENDING to RUNNING in run, then to FINISHED in the shared
 * main-looper handler, or to CANCELED through cancel. onPostExecute receives whether cancel
 * happened before the main thread took the completion message.
 */
package com.talretix.onehourteacher.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 简单的任务, 提供doInBackground和onPostExecute操作。
 */
public abstract class SimpleTask implements Runnable {
	/**
	 * 任务的状态: 新任务, 正在运行, 已完成, 已取消
	 */
	final static int PENDING = 1, RUNNING = 2, FINISHED = 4, CANCELED = 8;

	AtomicInteger state = new AtomicInteger(PENDING);

	private Thread runner;

	/**
	 * 开始执行任务。
	 */
	@Override
	public void run() {
		// The compare-and-set lets only the first call proceed, so a task cancelled while still
		// PENDING never runs and never reaches onPostExecute.
		if (!state.compareAndSet(PENDING, RUNNING))
			return;
		runner = Thread.currentThread();
		doInBackground();
		handler.obtainMessage(1, this).sendToTarget();
	}
	/**
	 * 在新线程中执行的方法。
	 */
	public abstract void doInBackground();

	/**
	 * 完成后, 在UI线程中执行的方法。
	 * 
	 * @param cancelled 是否已取消
	 */
	public abstract void onPostExecute(boolean cancelled);

	protected void onCancelled() {
	}

	/**
	 * 是否已取消
	 * 
	 * @return 状态为CANCELED时为true
	 */
	public boolean isCancelled() {
		return state.get() == CANCELED;
	}

	/**
	 * 取消
	 */
	public void cancel() {
		// 当状态为FINISHED或CANCELED, 无法被取消
		if (state.get() >= FINISHED)
			return;
		// Interrupting only signals the worker; doInBackground keeps going unless it checks for
		// interruption, and the completion message is still posted afterwards.
		if (state.get() == RUNNING && runner != null){
			try{
				runner.interrupt();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		state.set(CANCELED);
		// onCancelled runs on the thread that called cancel, which need not be the main thread.
		onCancelled();
	}

	private static InternalHandler handler = new InternalHandler(
			Looper.getMainLooper());

	private static class InternalHandler extends Handler {
		public InternalHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			SimpleTask task = (SimpleTask) msg.obj;
			switch (msg.what) {
			case 1:
				// Cancellation is read before the state is overwritten with FINISHED, which is
				// what lets a task cancelled mid-run report true here.
				boolean canceled = task.isCancelled();
				task.state.set(FINISHED);
				task.onPostExecute(canceled);
				break;
			default:
				break;
			}
		}
	}
}
