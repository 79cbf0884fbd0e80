/*
 * Groups three abstract callback types that differ only in how many arguments invoke takes; the
 * private constructor keeps the outer class a namespace that is never instantiated.
 */
package com.yg.shop.utils;

/**
 * 回调动作：One/Two/Three 分别带一个、两个、三个参数。
 * 用抽象类而非接口，调用处写成 new YGAction.One<T>(){…}（Java）或 object : YGAction.One<T>(){…}（Kotlin）。
 */
public class YGAction {

    private YGAction() {
    }

    public abstract static class One<T> {
        public abstract void invoke(T arg);
    }

    public abstract static class Two<A, B> {
        public abstract void invoke(A arg1, B arg2);
    }

    public abstract static class Three<A, B, C> {
        public abstract void invoke(A arg1, B arg2, C arg3);
    }
}
