/*
 * Stand-in for the host's React Native fragment. Once its view exists the React page is there and
 * its helper takes the back key: the page's back handler gets it (counted in backPresses).
 */
package com.jingdong.common.babelrn.view;

import com.jingdong.cleanmvp.ui.BaseFragment;
import com.jingdong.common.jdreactFramework.utils.AbstractJDReactInitialHelper;

public class RNFragment extends BaseFragment {

    public int backPresses;
    private final AbstractJDReactInitialHelper helper = new ReactPageHelper(this);

    public AbstractJDReactInitialHelper getJDReactInitialHelper() {
        return getView() == null ? null : helper;
    }

    // 页面的返回键处理
    static final class ReactPageHelper extends AbstractJDReactInitialHelper {

        final RNFragment fragment;

        ReactPageHelper(RNFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBackPressed() {
            fragment.backPresses++;
        }
    }
}
