/*
 * Hosts a single activity page and decides in onCreate, from the launch extras, which content
 * fragment to put in the babel_contents container: a native module fragment, an immersive RN
 * fragment, or a web fragment built from a URL. Later, the bottom navigation bar keeps its tab
 * fragments in fragmentsByIndex, keyed by tab position, and switches between them by hiding and
 * showing rather than replacing. A floating XView overlay and a TaskView widget are layered over
 * the page and follow the activity's lifecycle. The static helpers give same-package observers and
 * listeners access to the private fragment methods. The EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.jd.lib.babel.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.viewmodel.BabelViewModel;
import com.jd.lib.babel.model.entity.BabelBottomNavEntity;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jd.lib.babel.model.entity.BabelJumpEntity;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.presenter.impl.BabelPresenter;
import com.jd.lib.babel.presenter.view.BabelView;
import com.jd.lib.babel.task.view.TaskView;
import com.jd.sec.LogoManager;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.cleanmvp.presenter.BaseNavigator;
import com.jingdong.cleanmvp.presenter.BasePresenter;
import com.jingdong.cleanmvp.ui.BaseFragment;
import com.jingdong.cleanmvp.ui.MvpBaseActivity;
import com.jingdong.common.XView.IXView;
import com.jingdong.common.XView.XViewEntity;
import com.jingdong.common.XView.XViewHelper;
import com.jingdong.common.babelrn.entity.BabelNativeInfo;
import com.jingdong.common.babelrn.entity.BabelRNEntity;
import com.jingdong.common.babelrn.utils.BabelRNDownloadUtil;
import com.jingdong.common.babelrn.view.RNFragment;
import com.jingdong.common.jdreactFramework.JDCallback;
import com.jingdong.common.jdreactFramework.activities.OnXViewActionListener;
import com.jingdong.common.jdreactFramework.utils.AbstractJDReactInitialHelper;
import com.jingdong.common.web.ui.CommonMFragment;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 楼层mvp实现
 */

public class BabelActivity extends MvpBaseActivity<BabelPresenter, BaseNavigator> implements BabelView, OnXViewActionListener {
    /**
     * Cached in onCreate before any transaction helper runs; every show, switch and remove in this
     * class goes through it.
     */
    FragmentManager fragmentManager;
    /**
     * Stays null until showBottomNav creates it, which happens only once. While it is set,
     * onPostResume and selectNavTab act on tabs.
     */
    BabelNavigationFragment navigationFragment;
    BabelModuleFragment moduleFragment;
    /**
     * Web page shown when queryNative finds no cached native info of type "2"; reset through
     * clearFallbackFragment.
     */
    BaseFragment fallbackFragment;
    /**
     * Once set, later showNativeFragment calls return at once, so at most one immersive RN
     * fragment is created.
     */
    private BaseFragment immersiveFragment;
    /**
     * Created on the first showXViewEntity call and reconfigured after that, not recreated.
     */
    private IXView xView;
    private FrameLayout contentsLayout;
    private RelativeLayout rootLayout;
    /**
     * Tab fragments keyed by bottom-nav position. switchFragment hides every added entry except
     * its target, and onPostResume pauses every entry except the current position.
     */
    SparseArray<BaseFragment> fragmentsByIndex;
    /**
     * Passed as arguments to the module and RN fragments, so removeParam and putString("doge")
     * change the Bundle those fragments receive.
     */
    private Bundle intentExtras;
    String activityId;
    private String isNative;
    private boolean queryNative;
    private String destination;
    private String babelParams;
    private BabelViewModel viewModel;
    private TaskView taskView;

    // 供同包的监听类调用
    static BaseFragment createTabFragmentFor(BabelActivity activity, NavigationEntity entity) {
        return activity.createTabFragment(entity);
    }

    static void switchFragmentOf(BabelActivity activity, BaseFragment fragment) {
        activity.switchFragment(fragment);
    }

    static void showNativeFragmentOf(BabelActivity activity, BabelNativeInfo info) {
        activity.showNativeFragment(info);
    }

    /**
     * Returns false and queues nothing when the fragment is null or already being removed.
     */
    static boolean removeFragmentFrom(FragmentTransaction transaction, Fragment fragment) {
        return removeFragment(transaction, fragment);
    }

    /**
     * Always returns null, so a caller can clear the field and reset its own reference in one
     * expression.
     */
    static BabelModuleFragment clearModuleFragment(BabelActivity activity) {
        activity.moduleFragment = null;
        return null;
    }

    static BaseFragment clearFallbackFragment(BabelActivity activity) {
        activity.fallbackFragment = null;
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        setUseBasePV(false);//不用原生pv上报
        // Initialised before any fragment or widget is built, since initTaskView and
        // calcCloseBottomMargin read sizes from DimenUtils.
        DimenUtils.init(this);
        getPresenter().attachUI(this);
        fragmentManager = getSupportFragmentManager();
        // Any failure here, including in BabelParamUtils.getUrl or the LogoManager init, sets
        // activityId to "", while fields already read keep their values.
        try {
            intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                activityId = intentExtras.getString("activityId");
                isNative = intentExtras.getString("isNative");
                queryNative = intentExtras.getBoolean("queryNative", false);
                destination = intentExtras.getString("des");
                babelParams = BabelParamUtils.getUrl(intentExtras);
            }
            LogoManager.getInstance(getApplicationContext()).initInBackground(LogoManager.ServerLocation.CHA);
        } catch (Throwable exp) {
            activityId = "";
        }
        getPresenter().setActivityId(activityId);
        fragmentsByIndex = new SparseArray<>();
        rootLayout = findViewById(R.id.babel_root);
        contentsLayout = findViewById(R.id.babel_contents);
        viewModel = ViewModelProviders.of(this).get(BabelViewModel.class);
        viewModel.activityId = activityId;
        // Query path. With has_native "1", only the module fragment is shown. Otherwise the module
        // fragment is committed at once and the cached native info decides: isNative "2" shows the
        // immersive RN page, anything else switches to the web fallback, and if the view model
        // reports isDeleted neither is added.
        if (queryNative && !"babel".equals(destination) && !android.text.TextUtils.isEmpty(babelParams) && null != intentExtras) {
            if ("1".equals(intentExtras.getString("has_native"))) {
                removeParam("queryNative");
                addModuleFragment();
            } else {
                addModuleFragment();
                BabelNativeInfo cacheEntity = viewModel.getNativeInfo(activityId);
                if (!viewModel.isDeleted()) {
                    if (cacheEntity != null && "2".equals(cacheEntity.isNative)) {
                        showNativeFragment(cacheEntity);
                    } else {
                        fallbackFragment = createCommonFragment(getIntent().getExtras());
                        switchFragment(fallbackFragment);
                    }
                }
                // Reports whether cached native info existed: "1" when found, "0" when not, sent
                // along with the activity id as a click event.
                String kill = cacheEntity == null ? "0" : "1";
                JDJSONObject tempJSON = new JDJSONObject();
                tempJSON.put("aid", activityId);
                tempJSON.put("kill", kill);
                JDMtaUtils.onClick(this, "Babel_NoDoubleVirtual", activityId, tempJSON.toJSONString(), "");
            }

        } else {
            // isNative "2" with a parseable RN entity gives an RN fragment holding all the extras.
            // "1" or "2" otherwise gives a web fragment for babelParams, or nothing if that URL is
            // empty, because createUrlFragment returns null and showFragment ignores null. Any
            // other value gives the module fragment.
            removeParam("queryNative");
            if ("2".equals(isNative) && getPresenter().parseRNEntity(getIntent(), this) != null) {
                BaseFragment rnFragment = new BabelImmersiveRNFragment();
                rnFragment.setArguments(intentExtras);
                showFragment(rnFragment, R.id.babel_contents);
            } else if ("1".equals(isNative) || "2".equals(isNative)) {
                showFragment(createUrlFragment(babelParams), R.id.babel_contents);
            } else {
                addModuleFragment();
            }
        }
        // The observers are bound to this activity's lifecycle and are registered after the first
        // content fragment is chosen.
        viewModel.getRNReadyData().observe(this, new RNReadyObserver(this));
        viewModel.getBackToTopData().observe(this, new BackToTopObserver(this));
        viewModel.getNavigationJumpData().observe(this, new NavigationJumpObserver(this));
        viewModel.getModuleRefreshData().observe(this, new ModuleRefreshObserver(this));
        viewModel.getPageRefreshData().observe(this, new PageRefreshObserver(this));
        // Enables onEventMainThread; matched by unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // taskView exists only after initTaskView, so before that these forwards do nothing.
        if (taskView != null) {
            taskView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (taskView != null) {
            taskView.onPause();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Dimensions are re-read before the base class handles the change, since screen size may
        // differ after rotation.
        DimenUtils.init(this);
        super.onConfigurationChanged(newConfig);
    }

    protected int createLayout() {
        return R.layout.babel_activity;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    /**
     * Only edits the extras Bundle. A null Bundle is a no-op, and exceptions are swallowed.
     */
    private void removeParam(String key) {
        try {
            if (null != intentExtras) {
                intentExtras.remove(key);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 添加moduleFragment
     */
    private void addModuleFragment() {
        moduleFragment = new BabelModuleFragment();
        moduleFragment.setArguments(intentExtras);
        // Committed synchronously, so moduleFragment is already added before the code after it
        // runs, such as the fallback switchFragment in onCreate.
        showFragmentNow(moduleFragment, R.id.babel_contents);
    }

    private void showFragmentNow(BaseFragment fragment, int contentId) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An already-added fragment gets an empty commit. replace removes whatever else was in the
        // container.
        if (!fragment.isAdded()) {
            transaction.replace(contentId, fragment);
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void showFragment(BaseFragment fragment, int contentId) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.replace(contentId, fragment);
            transaction.show(fragment);
        }
        // Unlike showFragmentNow, the commit is only queued, so the fragment is not yet attached
        // when this returns.
        transaction.commitAllowingStateLoss();
    }

    private static boolean removeFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null && !fragment.isRemoving()) {
            transaction.remove(fragment);
            return true;
        }
        return false;
    }

    /**
     * 显示楼层界面
     */
    private void showNativeFragment(BabelNativeInfo info) {
        // Only info carrying an RN entity produces a fragment; any other info does nothing.
        if (immersiveFragment != null)
            return;
        if (info.babelRNEntity != null) {
            immersiveFragment = new BabelImmersiveRNFragment();
            Bundle extras = intentExtras;
            // Without launch extras, a new Bundle still carries "doge" to the RN fragment.
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("doge", info.doge);

            immersiveFragment.setArguments(extras);
            showFragment(immersiveFragment, R.id.babel_contents);
            // The task widget is added only together with the immersive RN page.
            initTaskView();
            return;
        }
    }

    final void initTaskView() {
        if (taskView != null) {
            return;
        }
        // With no extras there is no widget. componentId and taskParam default to "".
        if (intentExtras == null) {
            return;
        }
        String taskId = intentExtras.getString("componentId", "");
        String taskParam = intentExtras.getString("taskParam", "");
        taskView = new TaskView(this);
        taskView.setBusinessIdTaskParams("babel", taskId, taskParam);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Pinned to the top-left of the root layout, 192dp down from the top.
        layoutParams.topMargin = DimenUtils.dpToPx(192.0F);
        rootLayout.addView(taskView, layoutParams);
        // 页面已显示后才加上的挂件（应答后才显示RN页）不会再等到onResume，立即开始计时
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            taskView.onResume();
        }
    }

    /**
     * Returns "" after a failure in onCreate, or null when the intent had no extras.
     */
    public String getPageParam() {
        return activityId;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Hidden tab fragments are resumed along with the activity, so every added tab except the
        // current position is paused again and its base page-view reporting is turned off.
        if (navigationFragment != null) {
            int firstPosition = navigationFragment.getCurrentPosition();
            int size = fragmentsByIndex.size();
            for (int i = 0; i < size; i++) {
                if (fragmentsByIndex.keyAt(i) != firstPosition) {
                    if (fragmentsByIndex.valueAt(i).isAdded()) {
                        fragmentsByIndex.valueAt(i).onPause();
                        fragmentsByIndex.valueAt(i).setIsUseBasePV(false);
                    }
                }
            }
        }
    }

    @Override
    public final void resumeXView() {
        if (xView != null) {
            xView.onResume();
        }
    }

    @Override
    public final void stopXView() {
        if (xView != null) {
            xView.onStop();
        }
    }

    public final void showBottomNav(BabelBottomNavEntity bottomNav) {
        if (navigationFragment == null) {
            // Picks the starting tab before the bar exists. tabList must have an entry at
            // footTabIndex, or get throws.
            setTabFragment(bottomNav.footTabIndex, bottomNav.tabList.get(bottomNav.footTabIndex));
            navigationFragment = new BabelNavigationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("backgroundColor", bottomNav.tabBackgroundColor);
            bundle.putString("backgroundImgUrl", bottomNav.tabBackgroundImgUrl);
            bundle.putString("backgroundStyle", bottomNav.tabBackgroundStyle);
            // The cast throws if tabList is not an ArrayList.
            bundle.putParcelableArrayList("tabList", (ArrayList<? extends Parcelable>) bottomNav.tabList);
            bundle.putInt("firstPosition", bottomNav.footTabIndex);
            bundle.putInt("tabNavStyle", bottomNav.footTabNavStyle);
            bundle.putDouble("posReservation", bottomNav.horizontalPositionReservation);
            navigationFragment.setArguments(bundle);
            showFragment(navigationFragment, R.id.babel_bottom);
            // Tab clicks are handled by NavigationTabListener, which reaches back into this
            // activity through the static helpers.
            navigationFragment.setOnTabSelectListener(new NavigationTabListener(this));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentsLayout.getLayoutParams();
            // A margin of -6 is in raw pixels, not dp, and is applied once together with the bar.
            params.bottomMargin = -6;
            contentsLayout.setLayoutParams(params);
        }

    }

    @Override
    public final void selectNavTab(String activityId) {
        if (navigationFragment != null) {
            navigationFragment.selectTab(activityId);
        }
    }

    @Override
    public void onBackPressed() {
        // 如果最后一个可见的Fragment是RN页面，按了back键后执行RN中的返回监听
        Fragment fragment = findVisibleFragment(getSupportFragmentManager());
        // RN pages handle back themselves through their helper; an RN fragment without a helper
        // gets the default back behaviour.
        if (fragment != null && fragment instanceof RNFragment) {
            AbstractJDReactInitialHelper rnInitialHelper = ((RNFragment) fragment).getJDReactInitialHelper();
            if (rnInitialHelper != null) {
                rnInitialHelper.onBackPressed();
                return;
            } else {
                super.onBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Walks from the last-added fragment to the first, skips the navigation bar, and returns the
     * first visible one. Returns null when fm is null or nothing is visible.
     */
    private static Fragment findVisibleFragment(FragmentManager fm) {
        Fragment result = null;
        List<Fragment> fragments = null;
        if (fm != null) {
            fragments = fm.getFragments();
            final int count = fragments == null ? 0 : fragments.size();
            for (int i = count - 1; i >= 0; i--) {
                final Fragment f = fragments.get(i);
                if (f != null && !(f instanceof BabelNavigationFragment)) {// 跳过导航栏
                    if (f.isVisible()) {
                        result = f;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public final void showFloatXView(BabelFloatEntity entry) {
        XViewEntity entity = new XViewEntity();
        entity.url = entry.xViewUrl;
        // Touches pass through only when isPassThrough is "1"; any other value, null included,
        // intercepts them.
        entity.isIntercepted = !"1".equals(entry.isPassThrough);
        // A close button is configured only when styleId is "0", and styleId must be non-null.
        // Float overlays register no receiver.
        showXViewEntity(entity, entry.srv, null, null, entry.styleId.equals("0"), false);
    }

    public final void setTabFragment(int firstPosition, NavigationEntity entity) {
        // Tabs whose des is not "m" reuse moduleFragment at this position. An "m" tab removes
        // moduleFragment and gets a new tab fragment.
        if (!entity.getDes().equals("m")) {
            fragmentsByIndex.put(firstPosition, moduleFragment);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeFragment(transaction, moduleFragment);
        transaction.commitAllowingStateLoss();
        // With no jump, moduleFragment has already been removed and nothing takes its place.
        if (entity.jump == null) {
            return;
        }
        BaseFragment fragment = createTabFragment(entity);
        if (fragment != null) {
            fragmentsByIndex.put(firstPosition, fragment);
        }
        switchFragment(fragment);
    }

    private BaseFragment createTabFragment(NavigationEntity entity) {
        if (entity == null) {
            return null;
        }
        BabelRNEntity rnEntity = entity.getRNRntity();
        if (rnEntity != null) {
            // RN is used when the bundle is built in, forced, or already downloaded. Otherwise the
            // tab's "url" param gives a web fragment, and with no URL the result is null.
            if (rnEntity.isBuildIn() || rnEntity.forceToShowRN() || BabelRNDownloadUtil.isBundlePathExists(rnEntity.jsBundleName, rnEntity.moduleName)) {
                BaseFragment fragment = new BabelImmersiveRNFragment();
                Bundle bundle = BabelParamUtils.toBundle(entity.jump.params);
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // Gives the tab's RN page this page's activity id.
                bundle.putString("parentActivityId", activityId);
                fragment.setArguments(bundle);
                return fragment;
            }
        }
        String url = entity.getParamValue("url");
        if (url != null) {
            return createUrlFragment(url);
        }
        return null;
    }

    private BaseFragment createCommonFragment(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        BaseFragment fragment = new CommonMFragment();
        bundle.putBoolean("showSubPage", true);
        bundle.putBoolean("needCheckToNative", false);
        // The web page's status-bar flag follows this activity's tint setting.
        bundle.putBoolean("statusbar_always_transparent", isStatusBarTintEnable());
        fragment.setArguments(bundle);
        return fragment;
    }

    private BaseFragment createUrlFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return createCommonFragment(bundle);
    }


    public static BaseFragment createModuleFragment(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        BaseFragment fragment = new BabelModuleFragment();
        Bundle bundle = BabelParamUtils.toBundle(uuid);
        // Returns null for an empty uuid, or when the parsed bundle is null or has no activityId.
        if (bundle == null || !bundle.containsKey("activityId")) {
            return null;
        }
        bundle.putBoolean("hasParseBottomNav", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置Fragment
     */
    private synchronized void switchFragment(BaseFragment fragment) {
        // Every other added tab is hidden and paused by hand and its base page-view reporting
        // turned off. The target is shown and resumed, or added to babel_contents if it is new.
        if (fragment == null || fragmentsByIndex == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int size = fragmentsByIndex.size();
        for (int i = 0; i < size; i++) {
            if (fragmentsByIndex.valueAt(i).isAdded() && fragmentsByIndex.valueAt(i) != fragment) {
                transaction.hide(fragmentsByIndex.valueAt(i));
                fragmentsByIndex.valueAt(i).onPause();
                fragmentsByIndex.valueAt(i).setIsUseBasePV(false);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
            fragment.onResume();
        } else {
            try {
                transaction.add(R.id.babel_contents, fragment);
                transaction.show(fragment);
            } catch (Exception e) {
                // If add throws, a show is still queued for the fragment.
                transaction.show(fragment);
            }
        }
        transaction.commitAllowingStateLoss();// 修改状态丢失
        fragmentManager.executePendingTransactions();//更新状态机，保证了显示时序的正确
    }

    @Override
    public void showXView(int width, String url, boolean isIntercepted, long autoRemoveDelayTime, JDCallback callback, JDCallback callback2) {
        XViewEntity entity = new XViewEntity();
        entity.url = url;
        entity.isIntercepted = isIntercepted;
        entity.autoRemoveDelayTime = autoRemoveDelayTime;
        // Presenter-requested overlays register their receiver, show no close button and carry no
        // srv.
        showXViewEntity(entity, null, callback, callback2, false, true);
    }

    @Override
    public void closeXView() {
        // The overlay is stopped before it is closed.
        if (xView != null) {
            xView.onStop();
        }
        if (xView != null) {
            xView.closeXView();
        }
    }

    @Override
    public void destroyXView() {
        if (xView != null) {
            xView.destroyXView();
        }
    }

    private void showXViewEntity(XViewEntity dataModel, String srv, JDCallback callback1, JDCallback callback2, boolean isCanCloseBtn, boolean registerReceiver) {
        // The overlay attaches to the first child of the window content; if that child is not a
        // ViewGroup, nothing is shown.
        ViewGroup rootView = findViewById(android.R.id.content);
        View contentView = rootView.getChildAt(0);
        if (!(contentView instanceof ViewGroup)) {
            return;
        }
        // A new listener is built on every call so the current callbacks and srv replace the
        // previous ones.
        BabelXViewListener actionListener = new BabelXViewListener(this, registerReceiver, dataModel, srv, callback1, callback2);
        if (xView == null) {
            xView = XViewHelper.createXView(this, (ViewGroup) contentView, BabelActivity.class.getSimpleName(), dataModel, actionListener);
        } else {
            xView.configXView((ViewGroup) contentView, dataModel, actionListener);
        }
        if (xView != null) {
            if (isCanCloseBtn) {
                xView.configCloseButton(null, 0.5f, calcCloseBottomMargin());
            }
            xView.autoShowXView();
        }
    }

    /**
     * 获取弹窗的关闭按钮位置距离底部的margin(占比)
     */
    private float calcCloseBottomMargin() {
        // Used when the screen width is still 0. For 1080x1920: 1920*0.79646015=1529.20, plus 1080
        // gives 2609.20, halved 1304.60, plus 1920*42/750=107.52 gives 1412.12, and dividing by
        // 1080 gives about 1.3075.
        float RATIO = 0.75f;

        // 获取屏幕宽度
        int screen_width = DimenUtils.getScreenWidth();
        if (screen_width == 0) {//屏幕宽度还没被正确初始化时，使用默认的比例值
            return RATIO;
        }
        // 整个屏幕高度
        int screen_height = DimenUtils.getScreenHeight();

        // screen_height*42 is integer arithmetic and is divided by 750f only afterwards.
        return ((screen_height * 0.79646015f + screen_width) / 2f + screen_height * 42 / 750f) / screen_width;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = findVisibleFragment(getSupportFragmentManager());
        // Key events go to the visible fragment when it is a BaseFragment other than the module
        // fragment, and its return value alone decides whether the key is consumed.
        if (fragment instanceof BaseFragment && !(fragment instanceof BabelModuleFragment)) {
            return ((BaseFragment) fragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = findVisibleFragment(getSupportFragmentManager());
        // After the base handling, the result goes only to the topmost visible fragment.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 底部导航中的RN页面要求切到另一个标签（message 为本页活动ID，data 为目标活动ID）
     */
    public void onEventMainThread(BaseEvent event) {
        // Acts only on ExpoEvents of this type whose message matches this page's activity id.
        // postValue hands the target id to the navigation-jump observer on a later main-thread
        // pass.
        if (event instanceof ExpoEvent && "babel_to_bottom_tab".equals(event.getType()) && TextUtils.equals(activityId, event.getMessage())) {
            viewModel.getNavigationJumpData().postValue(String.valueOf(((ExpoEvent) event).getData()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate, then releases the overlay and the
        // widget.
        EventBus.getDefault().unregister(this);
        if (xView != null) {
            xView.destroyXView();
        }
        if (taskView != null) {
            taskView.onDestrey();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BabelPresenter();
    }

    static void onNavigationJump(BabelActivity activity, BabelJumpEntity entity) {
        try {
            if (entity != null) {
                // Uses the activityId param, or the url when it is absent; if both are missing,
                // String.valueOf posts "null".
                Object paramValue = entity.getParamValue("activityId");
                Object target = paramValue == null ? entity.getParamValue("url") : paramValue;
                // The provider returns the same view model the activity created in onCreate.
                ViewModelProviders.of(activity).get(BabelViewModel.class).getNavigationJumpData()
                        .postValue(String.valueOf(target));
            }
            String srv = entity != null ? entity.getSrv() : "";
            HashMap<String, String> map;
            // jsonSrv, when present, is sent as extra data under "jsp"; otherwise the map is null.
            if (entity != null && !TextUtils.isEmpty(entity.jsonSrv)) {
                map = new HashMap<>();
                map.put("jsp", entity.jsonSrv);
            } else {
                map = null;
            }
            JDMtaUtils.sendCommonDataWithExt(activity, "Babel_BottomNevigation", srv, "onClick",
                    activity.getPresenter().pageName,
                    activity.getPresenter().pageParam, "", "", "", map);
        } catch (Throwable e) {
            // Failures are swallowed, and the stack trace is printed only when Log.E is set.
            if (Log.E) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected BaseNavigator createNavigator() {
        // This activity uses no navigator.
        return null;
    }
}
