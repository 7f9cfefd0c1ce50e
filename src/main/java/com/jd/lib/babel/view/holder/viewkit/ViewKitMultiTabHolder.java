package com.jd.lib.babel.view.holder.viewkit;

/**
 * 多Tab嵌套ViewKit viewkit_multiTab（多tab模型的首项）：与 viewkit 一样由ViewKit按楼层DSL画出
 */
public final class ViewKitMultiTabHolder extends ViewKitHolder {
}
