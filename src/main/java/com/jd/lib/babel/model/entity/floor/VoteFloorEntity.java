/*
 * Builds a vote floor. After the base parse, the "config", "elements", "voteActivity" and
 * "cardConfig" objects are parsed, and VoteItemEntity.toDataList combines them into one item per
 * row. Each row's template id comes from that item's numeric type together with the floor's style
 * id. Positions are made relative to p_firstProductPosition before the list is indexed.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.CardConfig;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.freely.FreelyNodeCfg;
import com.jd.lib.babel.model.entity.vote.ConfigEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;

import java.util.List;

public class VoteFloorEntity extends FloorEntity {
    public List<VoteItemEntity> itemEntityList;
    public VoteActivityEntity voteActivity;
    public ConfigEntity config;
    public CardConfig cardConfig;
    public List<FreelyNodeCfg> elements;
    public String foo = "";

    @Override
    protected boolean parseData(JDJSONObject object) {
        // The base result is ignored; this method reports success regardless.
        super.parseData(object);
        //初始化数据
        foo = object.optString("foo");
        JDJSONObject configObj = object.optJSONObject("config");
        // Each block is optional. A missing block leaves its field unset, and all of them are
        // still passed to toDataList.
        if (configObj != null) {
            config = JDJSON.parseObject(configObj.toString(), ConfigEntity.class);
        }
        JDJSONArray elementsOBJ = object.optJSONArray("elements");
        if (elementsOBJ != null) {
            elements = JDJSON.parseArray(elementsOBJ.toString(), FreelyNodeCfg.class);
        }
        JDJSONObject voteActivityObj = object.optJSONObject("voteActivity");
        if (voteActivityObj != null) {
            voteActivity = JDJSON.parseObject(voteActivityObj.toString(), VoteActivityEntity.class);
        }
        JDJSONObject cardConfigOBJ = object.optJSONObject("cardConfig");
        if (cardConfigOBJ != null) {
            cardConfig = JDJSON.parseObject(cardConfigOBJ.toString(), CardConfig.class);
        }

        itemEntityList = VoteItemEntity.toDataList(voteActivity, config, cardConfig, p_templateAndStyleId, elements, babelEngine, p_babelPageInfo);
        //处理组装数据
        handleData();
        // Returns true even when no items result, in which case p_size is 0.
        return true;
    }

    private void handleData() {
        p_isExtendListType = true;
        if (itemEntityList != null) {
            p_size = itemEntityList.size();
        } else {
            p_size = 0;
        }
    }

    @Override
    public boolean isExtendEntity(int pos) {
        // Horizontal floors never expose extended rows. Otherwise pos counts when its shifted
        // value lies in [0, p_size); for example, first product 3 and p_size 2 accept positions 3
        // and 4.
        if (p_isExtendListType && !p_isHorizontal) {
            pos = pos - p_firstProductPosition;
            return pos >= 0 && pos < p_size;
        } else {
            return false;
        }
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        position = position - p_firstProductPosition;
        if ("vote".equals(template)) {
            // Non-"vote" templates and out-of-range positions go to the base class with the
            // already shifted position.
            if (position < itemEntityList.size()) {
                return itemEntityList.get(position);
            }
        }
        return super.getBabelExtendEntity(position);
    }

    @Override
    public String getItemTemplateAndStyleId(int position) {
        position = position - p_firstProductPosition;
        // Types 0 to 3 map to fixed ids. Type 10001 depends on the style being "vote_1" or
        // "vote_2", and type 10002 gives "vote_null" only under "vote_2". Any other combination
        // falls back to the base class.
        int type = itemEntityList.get(position).type;
        if (type == 0) {
            return "vote_banner";
        } else if (type == 3) {
            return "vote_winner";
        } else if (type == 1) {
            return "vote_state";
        } else if (type == 2) {
            return "vote_resule";
        } else if (type == 10001 && p_templateAndStyleId.equals("vote_1")) {
            return "vote_1";
        } else if (type == 10001 && p_templateAndStyleId.equals("vote_2")) {
            return "vote_2";
        } else if (type == 10002 && p_templateAndStyleId.equals("vote_2")) {
            return "vote_null";
        }

        return super.getItemTemplateAndStyleId(position);
    }

}
