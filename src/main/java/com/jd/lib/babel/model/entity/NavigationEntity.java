/*
 * Describes one navigation tab and carries it between Android components in a Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, including a 1/0 flag
 * before the optional jump, so the two must change together. The helpers parse jump.params as JSON
 * again on each call and turn missing data or parse failures into empty or null results.
 */
package com.jd.lib.babel.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jingdong.common.babelrn.entity.BabelRNEntity;
import com.jingdong.common.entity.JumpEntity;

/**
 * 导航标签（顶部/底部）
 */
public class NavigationEntity implements Parcelable {
    public String name;
    public String tabDefaultImage;
    public String tabSelectedImage;
    public int width;
    public int height;
    public JumpEntity jump;

    public NavigationEntity() {
    }

    /**
     * Only des and params of jump travel through the parcel; a restored jump is a fresh JumpEntity
     * holding just those two.
     */
    NavigationEntity(Parcel in) {
        name = in.readString();
        tabDefaultImage = in.readString();
        tabSelectedImage = in.readString();
        width = in.readInt();
        height = in.readInt();
        if (in.readInt() == 1) {
            jump = new JumpEntity();
            jump.des = in.readString();
            jump.params = in.readString();
        }
    }

    public String getDes() {
        // Returns an empty string when either jump or des is missing, so callers can compare
        // without null checks.
        return jump == null || jump.des == null ? "" : jump.des;
    }

    /**
     * 跳转参数中的值，参数不是JSON时返回null
     */
    public String getParamValue(String key) {
        if (jump == null || jump.params == null) {
            return null;
        }
        // Any parse failure, such as params that are not valid JSON, is swallowed and reported as
        // null, the same as a missing key.
        try {
            JSONObject params = JSON.parseObject(jump.params);
            return params == null ? null : params.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * RN标签的模块信息，从跳转参数解析；参数里没有 moduleName 时返回null
     */
    public BabelRNEntity getRNRntity() {
        if (jump == null || jump.params == null) {
            return null;
        }
        try {
            BabelRNEntity entity = JSON.parseObject(jump.params, BabelRNEntity.class);
            // A parse that succeeds but lacks moduleName is treated as not an RN tab.
            return entity == null || entity.moduleName == null ? null : entity;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tabDefaultImage);
        dest.writeString(tabSelectedImage);
        dest.writeInt(width);
        dest.writeInt(height);
        // The flag tells the reader whether des and params follow; without it a null jump could
        // not be restored.
        dest.writeInt(jump == null ? 0 : 1);
        if (jump != null) {
            dest.writeString(jump.des);
            dest.writeString(jump.params);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavigationEntity> CREATOR = new Creator<NavigationEntity>() {
        @Override
        public NavigationEntity createFromParcel(Parcel in) {
            return new NavigationEntity(in);
        }

        @Override
        public NavigationEntity[] newArray(int size) {
            return new NavigationEntity[size];
        }
    };
}
