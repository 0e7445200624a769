package cn.albeza.platform.base.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Broadcasts each message to every registered Handler (a copy per handler, on the handler's own
 * looper), so it can be called from any thread.
 */
public final class EventManager {
	private static final EventManager instance = new EventManager();
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();
	// Holds delayed broadcasts until they are due, so removeMessages can still withdraw them.
	private final Handler delayHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			EventManager.this.sendMessage(msg);
		}
	};

	public static EventManager getInstance() {
		return instance;
	}

	public void addHandler(Handler handler) {
		// The contains check keeps a handler registered twice from getting every message twice.
		// The copy-on-write list lets handlers be added or removed during a broadcast.
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public void sendMessage(Message msg) {
		for (Handler handler : handlers) {
			// Each handler gets its own copy because one Message can sit in only one queue at a
			// time. The caller's msg is never queued, so the caller can still reuse it.
			handler.sendMessage(Message.obtain(msg));
		}
	}

	public void sendMessage(int what, Object obj) {
		sendMessage(Message.obtain(null, what, obj));
	}

	public void sendEmptyMesage(int what) {
		sendMessage(Message.obtain(null, what));
	}

	public void sendEmptyMesageDelay(int what, long delayMillis) {
		// Only the what travels; a delayed broadcast carries no obj.
		delayHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public void removeMessages(int what) {
		// Withdraws both the pending delayed broadcast and any copies already queued in the screen
		// handlers.
		delayHandler.removeMessages(what);
		for (Handler handler : handlers) {
			handler.removeMessages(what);
		}
	}
}
