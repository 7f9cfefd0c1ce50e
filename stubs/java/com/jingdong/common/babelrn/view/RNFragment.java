/*
 * Stand-in for the host's React Native fragment. No React instance runs here, so there is no
 * helper to take the back key.
 */
package com.jingdong.common.babelrn.view;

import com.jingdong.cleanmvp.ui.BaseFragment;
import com.jingdong.common.jdreactFramework.utils.AbstractJDReactInitialHelper;

public class RNFragment extends BaseFragment {

    public AbstractJDReactInitialHelper getJDReactInitialHelper() {
        return null;
    }
}
