/*
 * Runs the actions of an ActionMap one at a time, in insertion order. execute starts the oldest
 * action, and that action must later call complete, which removes it and, in auto mode, starts the
 * next. When the queue is empty, the optional completion listener is notified.
 */
package com.android.baseLib.commandar;

public class Commander {
    /**
     * 队列
     */
    private ActionMap actionMap;
    /**
     * 是否自动执行
     */
    private boolean autoExecute;
    private CommanderCompleteListener completeListener;

    public Commander(ActionMap actionMap, boolean autoExecute) {
        this.actionMap = actionMap;
        this.autoExecute = autoExecute;
    }

    /**
     * 默认自动执行
     */
    public Commander(ActionMap actionMap) {
        this.actionMap = actionMap;
        this.autoExecute = true;
    }

    public void execute() {
        if (!actionMap.isEmpty()) {
            Action action = actionMap.peek();
            // A null entry is dropped and the next one is tried at once, recursing until a real
            // action runs or the queue is empty.
            if (action != null) {
                action.action();
            } else {
                actionMap.pop();
                execute();
            }
        } else {
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }
    }

    public void complete() {
        if (actionMap.isEmpty()) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
            return;
        }
        actionMap.pop();

        // Without autoExecute, the caller must call execute again to start the next action.
        if (autoExecute) {
            execute();
        }
    }

    public void setCompleteListener(CommanderCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface CommanderCompleteListener {
        void onComplete();
    }
}
