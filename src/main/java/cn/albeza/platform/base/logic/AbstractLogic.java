package cn.albeza.platform.base.logic;

import android.content.Context;
import android.os.Message;

import cn.albeza.platform.base.manager.EventManager;

/**
 * Base of the logic implementations: results go out as messages to every screen handler registered
 * with EventManager.
 */
public abstract class AbstractLogic implements ILogic {
	public String tag = getClass().getSimpleName();
	public Context context;

	public AbstractLogic(Context context) {
		this.context = context;
	}

	/**
	 * Every registered screen handler receives the message, not just the caller's, so receivers
	 * must tell results apart by what.
	 */
	public void sendMessage(Message msg) {
		EventManager.getInstance().sendMessage(msg);
	}

	/**
	 * Does nothing here; a logic that can stop its requests overrides this.
	 */
	@Override
	public void cancelRequest(String requestId) {
	}
}
