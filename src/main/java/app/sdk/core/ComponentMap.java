/*
 * Maps an interface type to implementations keyed by int, which ResultCallback reads.
 */
package app.sdk.core;

import android.util.SparseArray;

import java.util.HashMap;

/** 功能：模块注册表，按接口类型给出实现对象。 */
public interface ComponentMap {
    HashMap<Class, SparseArray<Object>> components();
}
