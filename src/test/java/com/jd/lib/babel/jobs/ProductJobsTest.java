/*
 * Drives product-card floors on the products, products-shop, products-flex and products-custom
 * pages. Each test opens a page, scrolls to a row picked by key prefix and visible text, and
 * clicks parts of a card. It then checks the started Intent, cart counts, toasts and the analytics
 * events recorded since an index saved in the test. open sets the activity and list fields that
 * row, click and lastRow read, so it runs first in each test. Layout helpers compare view
 * rectangles to prove that cards sit side by side and their parts stay inside them. Some tests
 * call bindViewHolder directly to rebind a row with other data, as recycling would.
 */
package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.adapter.FloorAdapter;
import com.jd.lib.babel.view.view.BabelCarouselProduct3ColItem;
import com.jd.lib.babel.view.view.BabelCarouselProductRotate;
import com.jd.lib.babel.view.view.flexible.FlexibleCartButton;
import com.jd.lib.babel.view.view.flexible.FlexibleImageView;
import com.jingdong.common.cart.ShoppingCartHelper;
import com.jingdong.common.deeplinkhelper.DeepLinkProductDetailHelper;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.utils.ShopUtil;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Product card jobs J57-J67 on the pages products, products-shop and products-flex.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProductJobsTest {

    /**
     * Resets the user before each test. Tests that need a user sign in with their own id, and that
     * id appears in stored follow entries such as prod_j65/840.
     */
    @Before
    public void signOut() {
        LoginUserBase.signInForRun(null);
    }

    private BabelActivity activity;
    private RecyclerView list;

    /**
     * Stores the activity and its list for the helpers. Rows are then found with row.
     */
    private void open(String page) {
        activity = PageRun.open("activityId=" + page);
        list = PageRun.list(activity);
    }

    /** The row whose key starts with keyPrefix and whose texts hold text. */
    private View row(String keyPrefix, String text) {
        // Walks adapter positions in order. For each key match it scrolls that row into view and
        // settles so a holder exists, then returns the first row whose texts contain text. Several
        // rows can share a prefix, so the text picks one: row("shangpin_putong_0", "商品2") passes
        // over shangpin_putong_0 rows without 商品2. Each later scroll can recycle a view returned
        // earlier.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            if (PageRun.key(list, p).startsWith(keyPrefix)) {
                list.scrollToPosition(p);
                PageRun.settle();
                // A holder can still be null when the position was not laid out, and such a row is
                // passed over.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                if (holder != null && PageRun.texts(holder.itemView).contains(text)) {
                    return holder.itemView;
                }
            }
        }
        // Reached only when no row with the key prefix shows the text.
        throw new AssertionError("no row " + keyPrefix + " with " + text);
    }

    /** The first visible view of the class (or any class when null) that takes clicks. */
    private static View clickable(View view, Class<?> type) {
        // Searches depth-first with children in index order, and a view that is not VISIBLE hides
        // its whole subtree. With a null type, the first view with a click listener wins, and that
        // can be the row itself.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.hasOnClickListeners() && (type == null || type.isInstance(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view, when the user sees it: it has a size and lies in the window. */
    private static View onScreen(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view lies in the window. A
        // zero-width or zero-height rect also fails.
        assertTrue(view != null && view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        return view;
    }

    private Intent click(View view) {
        assertNotNull(view);
        view.performClick();
        PageRun.settle();
        // Returns the next queued Intent, or null when nothing is queued;
        // productWithoutSkuIdNeitherOpensNorAdds relies on the null. Each call takes only one
        // Intent, so an Intent still queued is returned by a later call.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertDetail(Intent intent, String skuId) {
        // Checks that a jump was started, that it is a product detail action, and that it carries
        // the expected skuId.
        assertNotNull("no jump", intent);
        assertEquals(DeepLinkProductDetailHelper.ACTION_PRODUCT_DETAIL, intent.getAction());
        assertEquals(skuId, intent.getStringExtra("skuId"));
    }

    /** A three-a-row floor: its cards side by side in the row, each at most a third of it, each part (name, price) inside its card and at least 10 px high. */
    private static void assertThreeInARow(View row, int[] cardIds, int... partIds) {
        // Resolves each id from the row with findViewById, which returns the first match under it.
        // The work then goes to the View[] overload.
        View[] cards = new View[cardIds.length];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = row.findViewById(cardIds[i]);
        }
        assertThreeInARow(row, cards, partIds);
    }

    private static void assertThreeInARow(View row, View[] cardViews, int... partIds) {
        Rect before = null;
        for (View cardView : cardViews) {
            Rect card = PageRun.bounds(cardView);
            // Each card may be at most a third of the row's width and must lie inside the row's
            // bounds. After the first card, each one must start at or to the right of the previous
            // card's right edge, with the same top. For example, in a 1080 px row a card may be up
            // to 360 px wide.
            assertTrue("cards not side by side in " + PageRun.bounds(row) + ": " + before + " " + card, card.width() * 3 <= row.getWidth()
                    && PageRun.bounds(row).contains(card) && (before == null || before.right <= card.left && before.top == card.top));
            for (int partId : partIds) {
                // Both rectangles come from PageRun.bounds, so the card and its part are compared
                // in the same coordinates.
                Rect part = PageRun.bounds(cardView.findViewById(partId));
                assertTrue("part " + part + " not inside card " + card, card.contains(part) && part.height() >= 10);
            }
            before = card;
        }
    }

    /** Two flexible cards a row, each (row − 2·edge − gap) / 2 wide as it lays itself out, edge px from the row's sides, every part inside its card. */
    private void assertTwoFlexibleCards(View left, View right, int edge, int gap) {
        // The width comes from the list's width with integer division. For example, a 1080 px list
        // with edge 30 and gap 60 gives (1080 − 60 − 60) / 2 = 480. The left card then spans
        // 30..510 and the right 570..1050, both at the left card's top and bottom.
        int row = list.getWidth();
        int width = (row - 2 * edge - gap) / 2;
        Rect first = PageRun.bounds(left);
        assertEquals(new Rect(edge, first.top, edge + width, first.bottom), first);
        assertEquals(new Rect(row - edge - width, first.top, row - edge, first.bottom), PageRun.bounds(right));
        for (View card : new View[] {left, right}) {
            // Checks only the direct children, in card-local coordinates, against the card's own
            // width and height.
            for (int i = 0; i < ((ViewGroup) card).getChildCount(); i++) {
                View part = ((ViewGroup) card).getChildAt(i);
                assertTrue(part + " cut", part.getRight() <= card.getWidth() && part.getBottom() <= card.getHeight());
            }
        }
    }

    /** The list position of the floor's last row. */
    private int lastRow(String moduleId) {
        // Returns the last adapter position whose floor has this moduleId, or -1 when none does.
        // Positions with no floor are passed over.
        int last = -1;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            FloorEntity floor = ((FloorAdapter) list.getAdapter()).getFloor(p);
            if (floor != null && moduleId.equals(floor.moduleId)) {
                last = p;
            }
        }
        return last;
    }

    private static boolean sent(String eventId, int from) {
        // Scans only the events from index from onward. Events recorded before the test saved
        // EVENTS.size(), such as those from page load, are ignored.
        for (JDMtaUtils.Event event : JDMtaUtils.EVENTS.subList(from, JDMtaUtils.EVENTS.size())) {
            if (eventId.equals(event.eventId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void j57_cardOpensDetailAndCartAdds() {
        LoginUserBase.signInForRun("prod_j57");
        open("products");
        // Saves the index before any click, so sent sees only the events this test triggers.
        int events = JDMtaUtils.EVENTS.size();
        View card = row("shangpin_putong_0", "商品1");
        assertDetail(click(card), "500001");
        // The cart icon on a plain card adds the product, and one click makes the count for 500001
        // exactly 1.
        click(card.findViewById(R.id.iv_babel_product_normal_cart));
        assertEquals(1, ShoppingCartHelper.getCount("500001"));
        assertEquals("✓ 已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("Babel_CommonDetails", events) && sent("Babel_CommonCart", events));
        View threeInARow = row("shangpin_putong_3", "商品7");
        assertThreeInARow(threeInARow, new int[] {R.id.babel_product_carousel_column_1, R.id.babel_product_carousel_column_2,
                R.id.babel_product_carousel_column_3}, R.id.babel_product_carousel_col_name, R.id.bp_price);
        // the picture fills the frame the card sizes
        View frame = threeInARow.findViewById(R.id.babel_product_carousel_col_image);
        // The frame must be over 50 px high, and the image view inside it must be exactly as tall
        // as the frame.
        assertTrue(frame.getHeight() > 50 && frame.findViewById(R.id.iv_babel_product_img).getHeight() == frame.getHeight());
    }

    @Test
    public void j58_priceDropReminderSet() {
        LoginUserBase.signInForRun("prod_j58");
        open("products");
        View card = row("shangpin_putong_8", "商品5");
        // On this floor the same cart icon sets a price-drop reminder, as the toast shows.
        click(card.findViewById(R.id.iv_babel_product_normal_cart));
        assertEquals("降价提醒设置成功，降价时会通知你", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j59_lookSameOpensSameList() {
        open("products");
        Intent intent = click(row("shangpin_putong_0", "商品2").findViewById(R.id.look_same_btn));
        assertEquals(DeepLinkProductDetailHelper.ACTION_FIND_SIMILAR, intent.getAction());
        assertEquals("500002", intent.getStringExtra("skuId"));
        assertEquals("same", intent.getStringExtra("type"));
    }

    @Test
    public void j60_carouselShowsPagesAndOpensProduct() {
        open("products");
        int events = JDMtaUtils.EVENTS.size();
        View carousel = row("product_banner_2", "商品32");
        assertTrue(PageRun.texts(carousel).contains("商品37"));
        // With a null type, the first clickable view in the carousel is used. Which product it
        // opens is not fixed, so only the 5000 sku prefix is checked.
        Intent intent = click(clickable(carousel, null));
        assertNotNull(intent);
        assertTrue(intent.getStringExtra("skuId").startsWith("5000"));
        assertTrue(sent("Babel_CarouselDetails", events));
        View page = PageRun.findText(carousel, "商品32");
        // Climbs parent by parent from the text view until it reaches the enclosing three-column
        // page.
        while (!(page instanceof BabelCarouselProduct3ColItem)) {
            page = (View) page.getParent();
        }
        assertThreeInARow(page, new int[] {R.id.babel_product_carousel_column_1, R.id.babel_product_carousel_column_2,
                R.id.babel_product_carousel_column_3}, R.id.babel_product_carousel_col_name, R.id.bp_price);
        // product_banner_0: the picture, the name pill, the price and 找同款 all inside the 305dp card
        View rotate = PageRun.find(row("product_banner_0", "商品23"), BabelCarouselProductRotate.class);
        View rotateImage = rotate.findViewById(R.id.babel_product_carousel_high_image);
        View rotateName = rotate.findViewById(R.id.babel_product_carousel_high_name);
        View rotatePrice = rotate.findViewById(R.id.babel_product_carousel_high_price_layout);
        // The layout stacks image, name and price from top to bottom. The image must be at least
        // 150 px high, and the look-same button's bottom must lie within the rotate view's height.
        assertTrue(rotateImage.getHeight() >= 150 && rotateImage.getBottom() <= rotateName.getTop() && rotateName.getHeight() > 0);
        assertTrue(rotateName.getBottom() <= rotatePrice.getTop() && rotate.findViewById(R.id.look_same_btn).getBottom() <= rotate.getHeight());
    }

    @Test
    public void j61_presaleAndBookingCards() {
        open("products");
        int events = JDMtaUtils.EVENTS.size();
        View presale = row("preSaleProduct_1", "商品102");
        assertTrue(PageRun.texts(presale).contains("20元预定") && PageRun.texts(presale).contains("30人已预定"));
        // a horizontal card: the picture square on the left, the price beside it and inside the card
        View picture = presale.findViewById(R.id.babel_product_presale_img);
        View price = presale.findViewById(R.id.babel_horizontal_presale_booking_price);
        // The picture must be square, wider than a quarter of the card and narrower than half of
        // it. For a 1000 px card that means a width from 251 to 499.
        assertTrue(picture.getHeight() == picture.getWidth() && picture.getWidth() > presale.getWidth() / 4 && picture.getWidth() < presale.getWidth() / 2);
        assertTrue(price.getLeft() >= picture.getRight() && price.getBottom() <= presale.getHeight());
        assertDetail(click(presale), "500102");
        // a hidden (empty) price: the hide text and the whole card (its button too), but no original price
        String hidden = PageRun.texts(row("preSaleProduct_1", "商品109"));
        // The hidden-price card must show the hide text and its own deposit, but not 139.
        assertTrue(hidden, hidden.contains("价格待发布") && hidden.contains("30元预定") && !hidden.contains("139"));
        View booking = row("bookingProduct_1", "商品112");
        assertTrue(PageRun.texts(booking).contains("320人已预约"));
        View name = booking.findViewById(R.id.babel_horizontal_presale_booking_name);
        assertTrue(name.getLeft() >= booking.findViewById(R.id.babel_product_presale_img).getRight() && name.getRight() <= booking.getWidth());
        assertDetail(click(booking), "500112");
        assertTrue(sent("Babel_PreSale", events) && sent("Babel_Booking", events));
        assertThreeInARow(row("preSaleProduct_3", "商品106"), new int[] {R.id.babel_product_presale_column_1, R.id.babel_product_presale_column_2,
                R.id.babel_product_presale_column_3}, R.id.babel_horizontal_presale_booking_name, R.id.babel_horizontal_presale_booking_price);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j62_rankingListOpensProduct() {
        open("products");
        View rank = row("ranking_list_0", "商品60");
        assertTrue(PageRun.texts(rank).contains("商品62"));
        // with no rankBgPicUrl the first rank's number lies on the module's own gold badge
        View badge = (View) PageRun.findText(rank, "1").getParent();
        // Draws the badge into an ARGB bitmap, which gives real pixels only under NATIVE graphics.
        // Pixel (2, 2) must be the opaque colour 0xFFFFB800.
        Bitmap drawn = Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(drawn));
        assertEquals(0xFFFFB800, drawn.getPixel(2, 2));
        assertDetail(click(clickable(rank, null)), "500060");
    }

    @Test
    @Config(qualifiers = "w412dp-h1400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j63_trialShowsStateAndJumps() {
        open("products");
        assertTrue(PageRun.texts(row("advert_try_0", "试用1")).contains("即将开始"));
        View ended = row("advert_try_0", "试用2");
        assertTrue(PageRun.texts(ended).contains("已结束"));
        // on a wide phone the picture takes the height the two-line name and the bottom row leave; a readable report count
        View picture = ended.findViewById(R.id.babel_advert_trial_big_image_image);
        TextView name = ended.findViewById(R.id.babel_advert_trial_big_image_name);
        // At 412dp wide the name takes two lines. The picture must then be over 100 px high and
        // sit above the name, which sits above the button.
        assertEquals(2, name.getLineCount());
        assertTrue(picture.getHeight() > 100 && picture.getBottom() <= name.getTop()
                && name.getBottom() <= ended.findViewById(R.id.babel_advert_trial_big_image_button).getTop());
        assertTrue(ended.findViewById(R.id.babel_advert_trial_big_image_report_count).getHeight() >= 14);
        // the corner label and the count lie on the drawn picture
        RectF drawn = new RectF();
        ((SimpleDraweeView) picture).getHierarchy().getActualImageBounds(drawn);
        drawn.offset(picture.getLeft(), picture.getTop());
        for (int id : new int[] {R.id.babel_advert_trial_big_image_corner_label, R.id.babel_advert_trial_big_image_supply_count_wrap}) {
            View over = ended.findViewById(id);
            assertTrue(over.getHeight() > 0 && drawn.contains(over.getLeft(), over.getTop(), over.getRight(), over.getBottom()));
        }
        assertTrue(row("advert_try_2", "试用列表0").findViewById(R.id.babel_advert_trial_list_image).getHeight() > 50);
        Intent intent = click(row("advert_try_0", "试用0"));
        assertNotNull(intent);
        assertEquals("70000", intent.getStringExtra("skuId"));
    }

    @Test
    public void trialCardBoundAgainHoldsOneLabel() {
        open("products");
        row("advert_try_0", "试用0");
        // Rebinds every row with unchanged data. The corner label must still hold exactly one
        // child, not one more per bind.
        list.getAdapter().notifyDataSetChanged();
        PageRun.settle();
        ViewGroup label = row("advert_try_0", "试用0").findViewById(R.id.babel_advert_trial_big_image_corner_label);
        assertEquals(1, label.getChildCount());
    }

    // a trial card bound again with another card, as the list recycles it, takes that card's button look
    @Test
    public void trialCardBoundAgainTakesItsOwnButtonLook() {
        open("products");
        // Takes the position of the card in its apply state, then binds that data into the view of
        // an ended card, as recycling would.
        int apply = list.getChildAdapterPosition(row("advert_try_0", "试用0"));
        View card = row("advert_try_0", "已结束");
        ((FloorAdapter) list.getAdapter()).bindViewHolder((FloorAdapter.FloorViewHolder) list.getChildViewHolder(card), apply);
        TextView button = card.findViewById(R.id.babel_advert_trial_big_image_button);
        assertEquals("免费申请", button.getText().toString());
        // A fill colour of 0 is fully transparent, and the text colour must be 0xFFF02B2B. Both
        // must come from the apply card, with none carried over from the ended one.
        assertEquals(0, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFF02B2B, button.getCurrentTextColor());
    }

    @Test
    public void j64_combinationRowOpensProductWithClickUrl() {
        open("products");
        int events = JDMtaUtils.EVENTS.size();
        Intent intent = click(clickable(row("advertProduct_theme_3", "商品70"), null));
        assertDetail(intent, "500070");
        // The product's clickUrl must reach the detail jump unchanged.
        assertEquals("http://click/at/500070", intent.getStringExtra("clickUrl"));
        assertTrue(sent("Babel_CombiPd", events));
    }

    @Test
    public void j65_shopEnterFollowAndProducts() {
        LoginUserBase.signInForRun("prod_j65");
        open("products-shop");
        Intent shop = click(row("shopping_guide_1", "店铺10"));
        assertEquals(ShopUtil.ACTION_SHOP, shop.getAction());
        assertEquals("910", shop.getStringExtra("shopId"));
        View shop4 = row("shopping_guide_4", "店铺40");
        // The follow is stored as user id and shop id joined by a slash.
        click(shop4.findViewById(R.id.babel_shop_three_item_shop_follow_bg));
        assertTrue(ShopUtil.FOLLOWED.contains("prod_j65/840"));
        ViewGroup products = shop4.findViewById(R.id.babel_shop_three_item_3col);
        // The third product of the three-column strip must be on screen before it is clicked.
        assertDetail(click(onScreen(products.getChildAt(2))), "500602");
        // shopping_guide_6's shop title holds its label row whole
        TextView label = (TextView) PageRun.findText(row("shopping_guide_6", "店铺60"), "品牌");
        // The label must be at least as tall as its text layout, so no part of the line is cut.
        assertTrue(label.getHeight() >= label.getLayout().getHeight());
    }

    @Test
    public void j66_flexibleCardJumpAndCart() {
        LoginUserBase.signInForRun("prod_j66");
        open("products-flex");
        View card = row("basement_0", "灵动商品300");
        // Clicking the FlexibleImageView opens the product, and the FlexibleCartButton adds it to
        // the cart. clickable picks the first of each type in the card.
        Intent jump = click(clickable(card, FlexibleImageView.class));
        assertNotNull(jump);
        assertEquals("500300", jump.getStringExtra("skuId"));
        click(clickable(card, FlexibleCartButton.class));
        assertEquals(1, ShoppingCartHelper.getCount("500300"));
        assertTrue(PageRun.texts(row("shangpin_wuxianxiala_flexible_0", "灵动商品403")).contains("灵动商品403"));
        // basement_1 shows two cards a row with its lrBorderPx and udBorderPx, basement_2 three, each card its own product
        View right = row("basement_1", "灵动商品311");
        // The edge is 10 and the gap 20, both converted by DimenUtils.toPx.
        assertTwoFlexibleCards(row("basement_1", "灵动商品310"), right, DimenUtils.toPx(10), DimenUtils.toPx(20));
        assertEquals("500311", click(clickable(right, FlexibleImageView.class)).getStringExtra("skuId"));
        click(clickable(right, FlexibleCartButton.class));
        assertEquals(1, ShoppingCartHelper.getCount("500311"));
        ViewGroup three = (ViewGroup) row("basement_2", "灵动商品320");
        // No part ids are given, so only the placement of the three flexible cards is checked.
        assertThreeInARow(three, new View[] {three.getChildAt(0), three.getChildAt(1), three.getChildAt(2)});
        assertEquals("500322", click(clickable(three.getChildAt(2), FlexibleImageView.class)).getStringExtra("skuId"));
        // basement_3's tax tag reads the product's flexibleData; 500332 has none and its card still binds its cart
        ViewGroup taxed = (ViewGroup) row("basement_3", "包邮包税");
        // Child 2 holds 500332, which has no flexibleData, yet its cart still adds it.
        click(clickable(taxed.getChildAt(2), FlexibleCartButton.class));
        assertEquals(1, ShoppingCartHelper.getCount("500332"));
    }

    // promo pictures are square; custom flexible products show name, banner and add-to-cart in their flexible style and fill the row
    @Test
    public void promoPictureIsSquareAndCustomFlexibleFillsTheRow() {
        open("products-custom");
        for (View card : new View[] {row("shangpin_cuxiao_5", "商品19"), row("shangpin_cuxiao_6", "商品21")}) {
            View picture = card.findViewById(R.id.iv_babel_product_img);
            // A height above 1 rules out a collapsed picture before the square check.
            assertTrue(picture.getHeight() > 1);
            assertEquals(picture.getWidth(), picture.getHeight());
        }
        // custom_product_flexible_2: two a row with its lrMargin and productSpace
        assertTwoFlexibleCards(row("custom_product_flexible_2", "灵动名称3"), row("custom_product_flexible_2", "灵动名称4"), DimenUtils.dip2px(10), DimenUtils.dip2px(10));
        View custom = row("custom_product_flexible_3", "灵动名称7");
        // A single custom card must span the full width of the list.
        assertEquals(list.getWidth(), custom.getWidth());
        assertNotNull(clickable(custom, FlexibleCartButton.class));
        assertEquals("502307", click(clickable(custom, FlexibleImageView.class)).getStringExtra("skuId"));
    }

    @Test
    public void j67_couponStripClick() {
        open("products");
        int events = JDMtaUtils.EVENTS.size();
        View card = row("shangpin_putong_9", "商品3");
        View strip = card.findViewById(R.id.coupon_rl);
        assertEquals("满99减10", ((TextView) card.findViewById(R.id.coupon_tv)).getText().toString());
        // the strip's picture lies behind the text
        View text = card.findViewById(R.id.coupon_tv);
        View picture = card.findViewById(R.id.coupon_image);
        // The same top and the same height put the picture exactly behind the text vertically.
        assertEquals(text.getTop(), picture.getTop());
        assertEquals(text.getHeight(), picture.getHeight());
        assertDetail(click(strip), "500003");
        assertTrue(sent("Babel_CommonCoupon", events));
    }

    // ---- rules ----

    @Test
    public void reminderSignedOutAsksLoginAndRepeatIsRefused() {
        open("products");
        // While signed out, the first click only adds a login request. After sign-in, the second
        // click sets the reminder, and the third is refused with the already-set toast.
        int requests = LoginUserHelper.getInstance().loginRequests.size();
        View card = row("shangpin_putong_8", "商品6");
        click(card.findViewById(R.id.iv_babel_product_normal_cart));
        assertEquals(requests + 1, LoginUserHelper.getInstance().loginRequests.size());

        LoginUserBase.signInForRun("prod_repeat");
        click(card.findViewById(R.id.iv_babel_product_normal_cart));
        click(card.findViewById(R.id.iv_babel_product_normal_cart));
        assertEquals("已设置过降价提醒", ShadowToast.getTextOfLatestToast());
    }

    // flexible floors share views only when width, height, margins and product space are all the same; a reused card's cart adds its own product
    @Test
    public void flexibleFloorsShareViewsOnlyWithTheSameStyle() {
        LoginUserBase.signInForRun("prod_flex_style");
        open("products-custom");
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // c23_cf5's margins and product space differ from c23_cf2's but give the same sum; c23_cf6's are all the same
        int style = adapter.getItemViewType(lastRow("c23_cf2"));
        int plain = lastRow("c23_cf6");
        assertNotEquals(style, adapter.getItemViewType(lastRow("c23_cf5")));
        assertEquals(style, adapter.getItemViewType(plain));
        View card = row("custom_product_flexible_2", "灵动名称3");
        // bound again with c23_cf6's last product, which has no flexibleData
        ((FloorAdapter) adapter).bindViewHolder((FloorAdapter.FloorViewHolder) list.getChildViewHolder(card), plain);
        click(clickable(card, FlexibleCartButton.class));
        assertEquals(1, ShoppingCartHelper.getCount("502315"));
        assertEquals(0, ShoppingCartHelper.getCount("502303"));
    }

    @Test
    public void fullCartRefused() {
        LoginUserBase.signInForRun("prod_full");
        // Fills the cart to MAX_NUM for 500002 before the page opens. One more add is refused, and
        // the count stays at MAX_NUM.
        ShoppingCartHelper.addToCart("500002", ShoppingCartHelper.MAX_NUM, null);
        open("products");
        click(row("shangpin_putong_0", "商品2").findViewById(R.id.iv_babel_product_normal_cart));
        assertEquals("! 购物车已满，请先清理购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(ShoppingCartHelper.MAX_NUM, ShoppingCartHelper.getCount("500002"));
    }

    @Test
    public void productWithoutSkuIdNeitherOpensNorAdds() {
        open("products");
        View card = row("shangpin_putong_0", "无编号商品");
        // A product with no sku starts no jump, so click returns null, and its cart add ends in
        // the failure toast.
        assertNull(click(card));
        click(card.findViewById(R.id.iv_babel_product_normal_cart));
        assertEquals("! 加入购物车失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
