package com.jd.lib.babel.presenter.contract;

import com.jd.lib.babel.model.entity.PicEntity;

/**
 * 关注/取消关注频道的结果
 */
public interface FollowChannelListener {

    /** isSuccess为true表示现在已关注，false表示已取消关注 */
    void onFollowResult(boolean isSuccess, PicEntity entity);

    /** isFollowAction为true表示关注失败，false表示取消关注失败 */
    void onFollowFailed(boolean isFollowAction);
}
