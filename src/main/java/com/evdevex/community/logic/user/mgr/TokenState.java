package com.evdevex.community.logic.user.mgr;

/**
 * Token维护状态
 */
enum TokenState
{
    /** 初始化 */
    INIT,
    /** 执行中 */
    RUNNING;
}
