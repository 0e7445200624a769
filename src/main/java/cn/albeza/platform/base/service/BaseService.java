/*
 * Services use ILogic's cancelRequest contract and add no members.
 */
package cn.albeza.platform.base.service;

import cn.albeza.platform.base.logic.ILogic;

public interface BaseService extends ILogic {
}
