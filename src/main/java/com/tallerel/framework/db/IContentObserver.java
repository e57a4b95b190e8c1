package com.tallerel.framework.db;

/**
 * 数据表内容变化的观察者
 */
public interface IContentObserver<T> {

    /**
     * @param type 16 插入，17 更新，18 删除
     */
    void onChange(T data, int type);
}
