package com.android.baseLib.commandar;

/**
 * 所有action都实现这个接口
 */

public interface Action {
    /**
     * 执行Action，必须抽象，子类必须实现
     */
    void action();
}
