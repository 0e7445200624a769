/*
 * Gives a running task the listener that receives its events.
 */
package cn.albeza.platform.net.base;

public interface IRequestItem {

    RequestListener getCallback();
}
