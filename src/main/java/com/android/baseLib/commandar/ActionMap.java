/*
 * Uses LinkedHashMap insertion order as a keyed FIFO queue of actions: enqueue appends, peek reads
 * the oldest entry and pop removes it.
 */
package com.android.baseLib.commandar;

import java.util.LinkedHashMap;

/**
 * 这里面是多个Action，出队按照插入顺序出队
 */

public class ActionMap extends LinkedHashMap<String, Action> {
    /**
     * 获取下一个位置，这里不做非空判断
     */
    protected Action peek() {
        // Throws NoSuchElementException on an empty map, so callers check isEmpty first.
        return values().iterator().next();
    }

    /**
     * 出队，移除最早插入的Action
     */
    protected void pop() {
        this.remove(keySet().iterator().next());
    }

    /**
     * 入队
     */
    protected void enqueue(String s, Action action) {
        this.put(s, action);
    }
}
