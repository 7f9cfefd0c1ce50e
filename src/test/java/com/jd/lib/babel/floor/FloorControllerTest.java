package com.jd.lib.babel.floor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.common.utils.FloorViewPool;
import com.jd.lib.babel.model.entity.BabelPageInfo;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.view.ProductPuTongBigImageView;
import com.jd.lib.babel.view.view.floor.BabelCarouselSwipePicView;
import com.jd.lib.babel.view.view.floor.BabelFloorTitleView;
import com.jd.lib.babel.view.view.floor.BabelLoadInputView;
import com.jd.lib.babel.view.view.floor.BabelSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FloorControllerTest {

    // 五个包的holder各一种模板，外加一个没有注册的模板
    private static final String PAGE = "["
            + "{\"template\":\"loucengbiaoti\",\"floorHead\":{\"styleId\":\"0\",\"name\":\"标题\"}},"
            + "{\"template\":\"guanggao_lunbo\",\"styleId\":\"2\",\"width\":750,\"height\":300,"
            + "\"adsList\":[{\"pictureUrl\":\"a.png\"},{\"pictureUrl\":\"b.png\"}]},"
            + "{\"template\":\"searchelement\",\"searchObject\":{\"text\":\"搜索\"}},"
            + "{\"template\":\"no_such_floor\",\"height\":300},"
            + "{\"template\":\"extend_loadInput\"},"
            + "{\"template\":\"shangpin_putong\",\"styleId\":\"0\",\"waresList\":[{\"groupId\":\"g\","
            + "\"productInfoList\":[{\"skuId\":\"1\",\"name\":\"商品一\",\"pPrice\":\"9.90\"},"
            + "{\"skuId\":\"2\",\"name\":\"商品二\",\"pPrice\":\"19.90\"}]}]}]";

    @Test
    public void parsedFloorsGetTheViewsTheirTemplatesName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FloorController controller = new FloorController(activity, new FloorViewPool());
        controller.bind(list, null);
        BabelPageInfo info = new BabelPageInfo();
        info.babelId = "test";
        List<FloorEntity> floors = new ArrayList<>();
        JDJSONArray array = JDJSON.parseObject("{\"floorList\":" + PAGE + "}").optJSONArray("floorList");
        for (int i = 0; i < array.size(); i++) {
            FloorEntity floor = controller.getFloorRegistry().createFloorEntity(array.getJSONObject(i).optString("template"));
            if (floor.parseObject(controller, array.getJSONObject(i), info, false)) {
                floors.add(floor);
            }
        }
        controller.setFloors(floors, false, false);
        PageRun.settle();

        Map<String, Class<?>> viewOf = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String key = PageRun.key(list, list.getChildAdapterPosition(row));
            View shown = row;
            while (shown instanceof ViewGroup && ((ViewGroup) shown).getChildCount() == 1 && shown.getClass().getName().startsWith("android")) {
                shown = ((ViewGroup) shown).getChildAt(0);
            }
            viewOf.put(key.replaceAll("_ttt_unique_.*", ""), shown.getHeight() == 0 ? null : shown.getClass());
        }
        assertEquals(BabelFloorTitleView.class, viewOf.get("loucengbiaoti"));
        assertEquals(BabelCarouselSwipePicView.class, viewOf.get("guanggao_lunbo_2"));
        assertEquals(BabelSearchView.class, viewOf.get("searchelement"));
        assertEquals(BabelLoadInputView.class, viewOf.get("extend_loadInput"));
        assertEquals(ProductPuTongBigImageView.class, viewOf.get("shangpin_putong_0"));
        assertTrue(viewOf.containsKey("no_such_floor"));
        assertEquals(null, viewOf.get("no_such_floor"));
    }
}
