/*
 * Lets callers cancel a logic object's request by its id.
 */
package cn.albeza.platform.base.logic;

public interface ILogic {
	void cancelRequest(String requestId);
}
