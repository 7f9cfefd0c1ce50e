package com.jd.lib.babel.view.view.floor;

import com.jd.lib.babel.presenter.contract.TabFloor;

/**
 * 固定tab楼层：列表顶部条目是嵌套列表的子项时也按tab位置吸顶
 */
public interface FixedTabFloor extends TabFloor {
}
