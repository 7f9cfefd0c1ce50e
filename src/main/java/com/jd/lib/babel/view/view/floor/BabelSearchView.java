/*
 * A search floor. initView inflates the layout and looks up the text, icon and box views; the
 * constructors do not, so initView must run before update. update binds the FloorEntity's
 * searchObject: it loads the icon, sets a hint with a default, and attaches click listeners to the
 * icon (only when a jump exists) and to the box. toSearch builds a SearchInfo from a SearchEntity
 * and opens either the global search or the regular search through DeepLinkProductListHelper.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.base.contract.BabelFloorComponent;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.SearchEntity;
import com.jingdong.common.deeplinkhelper.DeepLinkProductListHelper;
import com.jingdong.common.search.entity.SearchInfo;
import com.jingdong.common.utils.JDImageUtils;

public class BabelSearchView extends LinearLayout implements BabelFloorComponent {
    private TextView searchText;
    private SimpleDraweeView leftIcon;
    private RelativeLayout searchBox;

    public BabelSearchView(Context context) {
        super(context);
    }

    public BabelSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void update(@NonNull BabelExtendEntity src) {
        final FloorEntity entity = (FloorEntity) src;
        // searchObject is used without a null check, so update needs it present.
        SearchEntity object = entity.searchObject;
        // The icon image is loaded only when a URL is given.
        if (!TextUtils.isEmpty(object.iconUrl)) {
            JDImageUtils.displayImage(object.iconUrl, leftIcon);
        }

        if (!TextUtils.isEmpty(object.searchContext)) {
            searchText.setHint(object.searchContext);
        } else {
            searchText.setHint("搜索您想要的商品");
        }

        // Without a jump, the icon's listener is removed and it is made non-clickable so taps do
        // nothing.
        if (object.jump != null) {
            leftIcon.setOnClickListener(new SearchIconClickListener(this, object, entity));
        } else {
            leftIcon.setOnClickListener(null);
            leftIcon.setClickable(false);
        }
        // The box always gets a listener, whether or not a jump exists.
        searchBox.setOnClickListener(new SearchBoxClickListener(this, entity, object));
    }

    @Override
    public final void initView(String title) {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_search_floor, this);
        searchText = findViewById(R.id.search_text);
        leftIcon = findViewById(R.id.title_left_icon);
        searchBox = findViewById(R.id.search_box_layout);
    }

    /**
     * 跳转搜索页；wareAttrs为"1"时进入全球购搜索，为"2"时限定超市商品
     */
    static void toSearch(BabelSearchView view, SearchEntity entity, String channelName) {
        SearchInfo info = new SearchInfo();
        info.channelName = channelName;
        info.channelTitle = entity.p_channelTitle;
        // A scope of "1" limits the search to the cid1 field and, when present, to the entity's
        // cid.
        if (!TextUtils.isEmpty(entity.searchScope) && "1".equals(entity.searchScope)) {
            info.fields = "cid1";
            if (!TextUtils.isEmpty(entity.cid)) {
                info.cids = entity.cid;
            }
        }
        String searchContext = entity.searchContext;
        String trueContext = entity.trueContext;
        // With no search text, the default prompt becomes the keyword and trueContext is cleared
        // to "".
        if (TextUtils.isEmpty(searchContext)) {
            searchContext = "搜索您想要的商品";
            trueContext = "";
        }
        // A null trueContext is turned into "" before it is passed on.
        if (TextUtils.isEmpty(trueContext)) {
            trueContext = "";
        }
        if (!TextUtils.isEmpty(entity.wareAttrs)) {
            if ("2".equals(entity.wareAttrs)) {
                info.supermarket = "yes";
            } else if ("1".equals(entity.wareAttrs)) {
                // The global path drops any category limit set above and returns early; a
                // supermarket value of "2" falls through to the regular search.
                info.fields = "";
                info.cids = "";
                DeepLinkProductListHelper.globelToSearch(view.getContext(), searchContext, trueContext, info);
                return;
            }
        }
        // Regular search, reached for every wareAttrs value other than "1".
        DeepLinkProductListHelper.bebalToSearch(view.getContext(), false, searchContext, trueContext, info, true);
    }

}
