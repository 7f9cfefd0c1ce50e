/*
 * Plain data holder for one medal, with display texts and a tap target, and no logic.
 */
package com.jd.lib.babel.model.entity.medal;

import com.jingdong.common.entity.JumpEntity;

/**
 * 勋章
 */
public class MedalEntity {
    public String icon;
    public String name;
    public String info;
    public String right;               // 右侧文案
    public JumpEntity jump;            // 点击勋章的去处
}
