package com.jalrarix.xinfangbao.view;

import java.lang.ref.WeakReference;

/**
 * 基于stack方式的简单对象池，用于提高具有可重用性质对象的创建使用效率，也可用于控制内存中对象的数目。
 * @param <T> Type
 */
public final class SimpleWeakObjectPool<T> {

    /**
     * 指针，指向最新入栈的元素
     */
    private int curPointer = -1;
    /**
     * the capacity of the stack pool
     */
    private int size;
    /**
     * 基于weak reference的Object对象池
     */
    private WeakReference<T> objsPool[];

    /**
     * 创建一个容量为n的SimpleWeakObjectPool
     *
     * @param n the capacity of the SimpleWeakObjectPool
     */
    public SimpleWeakObjectPool(int n) {
        // n is the fixed capacity. The stack holds at most n entries.
        this.size = n;
        objsPool = new WeakReference[size];
    }

    /**
     * 默认容量为5
     */
    public SimpleWeakObjectPool() {
        this(5);
    }

    /**
     * 取出最后入栈的元素，并返回元素的强引用, 注意可能为null
     *
     * @return T,可能为null
     */
    public synchronized T get() {

        if (curPointer == -1 || curPointer > objsPool.length) {
            return null;
        }
        // The referent may already have been collected, so this can return null even though the
        // pool was not empty. The slot is emptied either way.
        T obj = objsPool[curPointer].get();
        //释放已取出元素的引用
        objsPool[curPointer] = null;

        --curPointer;
        //返回obj的强引用
        return obj;
    }

    /**
     * 存储元素
     *
     * @param obj  the object to be stored
     * @return true存入对象池，否则false
     */
    public synchronized boolean put(T obj) {
        //如果curPointer为-1，说明objsPool为空；如果栈顶指针大于等于栈的最大下标，说明池已满
        if (curPointer != -1 && curPointer >= objsPool.length - 1) {
            return false;
        }
        // The pool holds weak references only, so a stored object can still be collected while it
        // sits in the pool.
        ++curPointer;
        objsPool[curPointer] = new WeakReference<T>(obj);
        return true;
    }


    /**
     * 清理对象池，释放对象
     */
    public synchronized void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    /**
     * 对象池大小
     *
     * @return 对象池大小
     */
    public int size() {
        // Returns the capacity, not the number of entries stored.
        return (null == objsPool) ? 0 : objsPool.length;
    }
}
