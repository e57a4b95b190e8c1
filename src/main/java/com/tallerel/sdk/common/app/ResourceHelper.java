/*
 * Turns resource names into integer IDs at run time, so code can reach the host package's anims,
 * attrs, colors, drawables, ids, layouts, strings and styles without a compiled R class.
 * setContext stores one shared Context. The first use of any nested holder class runs all of that
 * holder's field initializers in declaration order, and each one passes the stored Context to
 * getResourceId. StyleableRes instead reads generated R$styleable fields by reflection through
 * getStyleableValue, which has a fixed fallback package. setContext must therefore run before any
 * holder is first touched, and each holder keeps the values it computed at that time.
 */
package com.tallerel.sdk.common.app;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * 按资源名在运行时查找当前应用包内的资源 ID。
 */
public final class ResourceHelper {

    /**
     * 设置资源持有上下文
     *
     * @param context
     */
    public static void setContext(Context context) {
        // A new Context reaches only the holders that have not yet been initialized. The JVM runs
        // a nested class's static initializers once, on first access, so a holder that is already
        // loaded keeps the IDs it computed from the Context stored at that moment. Calling this
        // before any AnimRes, IdRes or similar field is read makes every lookup use the intended
        // package. Calling it again later does not refresh holders that are already loaded.
        ResourceHelper.context = context;
    }

    /**
     * Starts out null and is read by every holder inside its static initializers. If it is still
     * null when a getResourceId holder initializes, context.getResources() throws. The holder's
     * initialization then fails, and the JVM reports that class as unusable on later accesses as
     * well. The package this Context reports decides where every getResourceId lookup happens, so
     * it has to be a Context of the application whose resources contain the names listed below.
     */
    private static Context context;

    /**
     * Resolves one name of one resource type against the given Context's own package and returns
     * the runtime ID of that entry. When the package has no entry with exactly that name and type,
     * Resources.getIdentifier returns 0. A misspelled or removed resource therefore turns into 0
     * in the holder field instead of failing here. For example, name xw_fade_in with type anim in
     * package p is looked up as the entry p:anim/xw_fade_in.
     */
    private static int getResourceId(String name, String defType, Context context) {
        // Resources is fetched on each call from the Context passed in. The holders always pass
        // the shared static Context, so all of their fields read that one Context's resource
        // table.
        Resources resources = context.getResources();
        // The lookup is limited to this package name. The named resources must therefore be
        // present in the resource table under the Context's own package, and entries filed under
        // any other package are not considered.
        String pkgName = context.getPackageName();
        // getIdentifier takes the bare entry name, the type name and the package as three separate
        // arguments. The name must be the resource name as declared, not the Java field name. That
        // is why the holders pass strings such as riv_border_color rather than their camel-case
        // field names, and why a mismatch between the two goes unnoticed until the ID is used.
        return resources.getIdentifier(name, defType, pkgName);
    }

    /**
     * Package whose R$styleable class getStyleableValue loads when the class under the Context's
     * own package cannot be loaded. It is used only on that failure path and only for styleable
     * values; getResourceId never reads it.
     */
    private static String fallbackPackage = "com.lorvetor.sdk.app";

    /**
     * Returns the value of the static field named resName in a generated R$styleable class. It
     * returns null when no such field exists or when any Throwable is raised along the way. The
     * caller casts the result: an int[] for an array name, or an Integer that unboxes to an index
     * for a Name_attr name. Styleable arrays and their indexes are members of a generated class
     * rather than entries in the resource table, which is why they are read by reflection instead
     * of through getIdentifier.
     */
    private static final Object getStyleableValue(Context context, String resName) {
        try {
            // Filled with the public fields of the first R$styleable class that loads. If both
            // loads fail, the exception from the second load reaches the outer catch and the
            // method returns null.
            Field[] resFields = null;
            try {
                // The nested class is addressed by its binary name, Outer$Inner, so for package p
                // this loads p.R$styleable. A null Context makes getPackageName throw a
                // NullPointerException here. The catch below also handles that exception, so the
                // fallback package is tried even before setContext has been called.
                resFields = Class.forName(context.getPackageName() + ".R$styleable").getFields();
            } catch (Exception e) {
                // Any Exception from the first attempt leads here, such as ClassNotFoundException
                // when the Context's package has no R$styleable class. An exception thrown by this
                // second load is not handled by the inner block and goes to the outer catch.
                resFields = Class.forName(fallbackPackage + ".R$styleable").getFields();
            }
            // Scans the fields in order and returns the first one whose name matches. Java forbids
            // two fields with the same name in one class, so at most one field can match. This
            // helper is private and called only from StyleableRes initializers, and each call
            // repeats the class load and the scan.
            for (Field resField : resFields) {
                // The comparison is exact and case-sensitive. The string passed must equal the
                // generated field name character for character, for example
                // xw_RecyclerView_spanCount, with an underscore joining the array name and the
                // attribute name.
                if (resField.getName().equals(resName)) {
                    // Field.get with a null receiver reads a static field. An int field comes back
                    // boxed as an Integer, and an int[] field comes back as the array object
                    // itself. A non-static field would make this call throw, and the outer catch
                    // turns that into null.
                    return resField.get(null);
                }
            }
        } catch (Throwable ignore) {
        }
        // Reached both when the scan finds no match and when a Throwable was swallowed above, so
        // callers cannot tell a missing name from a failed class load. For the int[] fields in
        // StyleableRes, null simply leaves the field null. The (int) casts, however, cannot unbox
        // null, so each index name they request must exist in the loaded class for StyleableRes to
        // initialize at all.
        return null;
    }


    /**
     * Holder for animation resource IDs. Like the other holders, it computes all of its fields
     * together, in declaration order, the first time any of its fields is read, using the Context
     * stored at that moment. None of the holder fields are final, so they are not compile-time
     * constants and cannot be used as switch case labels.
     */
    public static final class AnimRes {

        /**
         * A 0 here means the host package has no anim entry named exactly xw_fade_in. This class
         * does not check for that, so the problem appears only where the ID is later used.
         */
        public static int xwFadeIn = getResourceId("xw_fade_in", "anim", context);
        public static int xwFadeOut = getResourceId("xw_fade_out", "anim", context);
        /**
         * This holder has three entries, so its first use costs three getIdentifier calls.
         */
        public static int xwLoading = getResourceId("xw_loading", "anim", context);

    }

    /**
     * Holder for attribute IDs, looked up with type attr. These are the IDs of the attribute
     * definitions themselves, not the positions held in StyleableRes. An attr ID identifies the
     * attribute across the whole resource table, while a styleable index is only a slot inside one
     * styleable array.
     */
    public static final class AttrRes {

        /**
         * Bare names such as fadeDelay, fadeLength and fades are resolved exactly as written. They
         * return whatever attr the host package holds under that name.
         */
        public static int fadeDelay = getResourceId("fadeDelay", "attr", context);
        public static int fadeLength = getResourceId("fadeLength", "attr", context);
        public static int fades = getResourceId("fades", "attr", context);
        public static int selectedColor = getResourceId("selectedColor", "attr", context);
        /**
         * Camel-case names are passed unchanged, because getIdentifier matches the declared name
         * exactly. vpiTabPageIndicatorStyle is looked up as written, with no conversion to
         * underscores.
         */
        public static int vpiTabPageIndicatorStyle = getResourceId("vpiTabPageIndicatorStyle", "attr", context);
        public static int vpiTabTextCountStyle = getResourceId("vpiTabTextCountStyle", "attr", context);
        public static int vpiUnderlinePageIndicatorStyle = getResourceId("vpiUnderlinePageIndicatorStyle", "attr", context);
        /**
         * From here on, the resource names use underscores while the fields use camel case, so
         * riv_border_color feeds rivBorderColor. The string must stay in step with the declared
         * attribute name, because a mismatch yields 0 without any error.
         */
        public static int rivBorderColor = getResourceId("riv_border_color", "attr", context);
        public static int rivBorderWidth = getResourceId("riv_border_width", "attr", context);
        public static int rivCornerRadius = getResourceId("riv_corner_radius", "attr", context);
        public static int rivCornerRadiusBottomLeft = getResourceId("riv_corner_radius_bottom_left", "attr", context);
        public static int rivCornerRadiusBottomRight = getResourceId("riv_corner_radius_bottom_right", "attr", context);
        public static int rivCornerRadiusTopLeft = getResourceId("riv_corner_radius_top_left", "attr", context);
        public static int rivCornerRadiusTopRight = getResourceId("riv_corner_radius_top_right", "attr", context);
        public static int rivMutateBackground = getResourceId("riv_mutate_background", "attr", context);
        public static int rivOval = getResourceId("riv_oval", "attr", context);
        public static int rivTileMode = getResourceId("riv_tile_mode", "attr", context);
        public static int rivTileModeX = getResourceId("riv_tile_mode_x", "attr", context);
        /**
         * riv_tile_mode_x and riv_tile_mode_y are separate attr entries from riv_tile_mode, so
         * each one can resolve, or be 0, independently.
         */
        public static int rivTileModeY = getResourceId("riv_tile_mode_y", "attr", context);
        //recyclerview
        public static int layoutManager = getResourceId("layoutManager", "attr", context);
        /**
         * Like layoutManager above, these bare names resolve to the host package's attr entries of
         * the same names. A generated styleable array holds attr IDs like these, whereas
         * StyleableRes stores positions within such arrays.
         */
        public static int spanCount = getResourceId("spanCount", "attr", context);
        public static int reverseLayout = getResourceId("reverseLayout", "attr", context);
        public static int stackFromEnd = getResourceId("stackFromEnd", "attr", context);


    }


    /**
     * Holder for color resource IDs. The values are resource IDs, not ARGB color values, so a
     * further call on Resources or Context is needed to turn one into a color.
     */
    public static final class ColorRes {

        /**
         * The first read of any color triggers lookups for all 35 colors in this holder, in the
         * order they are declared.
         */
        public static int xwCommonBg = getResourceId("xw_common_bg", "color", context);
        public static int xwCommonBlack = getResourceId("xw_common_black", "color", context);
        public static int xwCommonBlue = getResourceId("xw_common_blue", "color", context);
        public static int xwCommonBlueDeep = getResourceId("xw_common_blue_deep", "color", context);
        public static int xwCommonBlueLighter = getResourceId("xw_common_blue_lighter", "color", context);
        public static int xwCommonBoldLine = getResourceId("xw_common_bold_line", "color", context);
        public static int xwCommonC1 = getResourceId("xw_common_c1", "color", context);
        public static int xwCommonC2 = getResourceId("xw_common_c2", "color", context);
        public static int xwCommonFillColor = getResourceId("xw_common_fill_color", "color", context);
        public static int xwCommonGrayNormal = getResourceId("xw_common_gray_normal", "color", context);
        public static int xwCommonGrayPressed = getResourceId("xw_common_gray_pressed", "color", context);
        public static int xwCommonGreen = getResourceId("xw_common_green", "color", context);
        public static int xwCommonGreenLight = getResourceId("xw_common_green_light", "color", context);
        public static int xwCommonHintColor = getResourceId("xw_common_hint_color", "color", context);
        public static int xwCommonItemPressed = getResourceId("xw_common_item_pressed", "color", context);
        public static int xwCommonLine = getResourceId("xw_common_line", "color", context);
        public static int xwCommonOrange = getResourceId("xw_common_orange", "color", context);
        public static int xwCommonRed = getResourceId("xw_common_red", "color", context);
        public static int xwCommonRedLight = getResourceId("xw_common_red_light", "color", context);
        public static int xwCommonTitle = getResourceId("xw_common_title", "color", context);
        /**
         * Even a transparent color is a resource here. Its field is an ID to be resolved into a
         * color value, not the color itself, and 0 as an ID means the entry was not found.
         */
        public static int xwCommonTransparent = getResourceId("xw_common_transparent", "color", context);
        public static int xwCommonW1 = getResourceId("xw_common_w1", "color", context);
        public static int xwCommonW2 = getResourceId("xw_common_w2", "color", context);
        public static int xwCommonW3 = getResourceId("xw_common_w3", "color", context);
        public static int xwCommonW4 = getResourceId("xw_common_w4", "color", context);
        public static int xwCommonW5 = getResourceId("xw_common_w5", "color", context);
        public static int xwCommonWhite = getResourceId("xw_common_white", "color", context);
        public static int xwGetAuthcodeColorNormal = getResourceId("xw_get_authcode_color_normal", "color", context);
        public static int xwPersonalBtnPressedBg = getResourceId("xw_personal_btn_pressed_bg", "color", context);
        /**
         * Names starting with xw_selector_ are resolved with type color like the rest. They must
         * therefore be declared as color resources in the host package; a drawable with the same
         * name would not match.
         */
        public static int xwSelectorCommonBtnText = getResourceId("xw_selector_common_btn_text", "color", context);
        public static int xwSelectorGetAuthcodeText = getResourceId("xw_selector_get_authcode_text", "color", context);
        public static int xwSelectorLoginBtnText = getResourceId("xw_selector_login_btn_text", "color", context);
        public static int xwSelectorLoginTvText = getResourceId("xw_selector_login_tv_text", "color", context);
        public static int xwSelectorPayTypeBtnText = getResourceId("xw_selector_pay_type_btn_text", "color", context);
        public static int xwBtnPayPressedColor = getResourceId("xw_btn_pay_pressed_color", "color", context);

    }

    /**
     * Holder for drawable resource IDs. It is resolved in one pass: the first read of any field,
     * such as xwIcBack, performs all 114 getIdentifier calls in this holder before returning. That
     * first access therefore pays the cost for every drawable listed here.
     */
    public static final class DrawableRes {

        /**
         * Each entry is searched with type drawable only. An image filed under another type, such
         * as mipmap, would not be found here, and the field would stay 0.
         */
        public static int xwIcAlipayLogo = getResourceId("xw_ic_alipay_logo", "drawable", context);
        public static int xwIcArrowDown = getResourceId("xw_ic_arrow_down", "drawable", context);
        public static int xwIcArrowRight = getResourceId("xw_ic_arrow_right", "drawable", context);
        public static int xwIcArrowUp = getResourceId("xw_ic_arrow_up", "drawable", context);
        public static int xwIcAuthCode = getResourceId("xw_ic_auth_code", "drawable", context);
        public static int xwIcBack = getResourceId("xw_ic_back", "drawable", context);
        public static int xwIcChangeAccount = getResourceId("xw_ic_change_account", "drawable", context);
        public static int xwIcCloseDefault = getResourceId("xw_ic_close_default", "drawable", context);
        public static int xwIcClosePressed = getResourceId("xw_ic_close_pressed", "drawable", context);
        public static int xwIcHeadPortrait = getResourceId("xw_ic_head_portrait", "drawable", context);
        public static int xwIcIdcard = getResourceId("xw_ic_idcard", "drawable", context);
        public static int xwIcLoadFailed = getResourceId("xw_ic_load_failed", "drawable", context);
        public static int xwIcLoginArrowDown = getResourceId("xw_ic_login_arrow_down", "drawable", context);
        public static int xwIcLoginArrowUp = getResourceId("xw_ic_login_arrow_up", "drawable", context);
        public static int xwIcLoginUsern = getResourceId("xw_ic_login_usern", "drawable", context);
        /**
         * Within one package there is a single entry per name and type. Whatever drawable the host
         * package holds as xw_ic_logo is the one this field identifies.
         */
        public static int xwIcLogo = getResourceId("xw_ic_logo", "drawable", context);
        public static int xwIcMore = getResourceId("xw_ic_more", "drawable", context);
        public static int xwIcName = getResourceId("xw_ic_name", "drawable", context);
        public static int xwIcPayFailed = getResourceId("xw_ic_pay_failed", "drawable", context);
        public static int xwIcPayOptionNormal = getResourceId("xw_ic_pay_option_normal", "drawable", context);
        public static int xwIcPayOptionSelected = getResourceId("xw_ic_pay_option_selected", "drawable", context);
        public static int xwIcPersonalAnnouncement = getResourceId("xw_ic_personal_announcement", "drawable", context);
        public static int xwIcPersonalChangePwd = getResourceId("xw_ic_personal_change_pwd", "drawable", context);
        public static int xwIcPersonalGift = getResourceId("xw_ic_personal_gift", "drawable", context);
        public static int xwIcPersonalPhone = getResourceId("xw_ic_personal_phone", "drawable", context);
        public static int xwIcPersonalRealInfo = getResourceId("xw_ic_personal_real_info", "drawable", context);
        public static int xwIcPersonalService = getResourceId("xw_ic_personal_service", "drawable", context);
        public static int xwIcPhone = getResourceId("xw_ic_phone", "drawable", context);
        public static int xwIcPwdHide = getResourceId("xw_ic_pwd_hide", "drawable", context);
        public static int xwIcPwdShow = getResourceId("xw_ic_pwd_show", "drawable", context);
        public static int xwIcQueryingPayResult = getResourceId("xw_ic_querying_pay_result", "drawable", context);
        public static int xwIcRebateTips = getResourceId("xw_ic_rebate_tips", "drawable", context);
        public static int xwIcRedDot = getResourceId("xw_ic_red_dot", "drawable", context);
        public static int xwIcRegisterCheckboxChecked = getResourceId("xw_ic_register_checkbox_checked", "drawable", context);
        public static int xwIcRegisterCheckboxNormal = getResourceId("xw_ic_register_checkbox_normal", "drawable", context);
        public static int xwIcService = getResourceId("xw_ic_service", "drawable", context);
        public static int xwIcServicePressed = getResourceId("xw_ic_service_pressed", "drawable", context);
        public static int xwIcSuccess = getResourceId("xw_ic_success", "drawable", context);
        public static int xwIcTitleBack = getResourceId("xw_ic_title_back", "drawable", context);
        public static int xwIcTitleBackPressed = getResourceId("xw_ic_title_back_pressed", "drawable", context);
        public static int xwIcTryAgain = getResourceId("xw_ic_try_again", "drawable", context);
        public static int xwIcWechatLogo = getResourceId("xw_ic_wechat_logo", "drawable", context);
        /**
         * Layer and selector drawables are ordinary drawable entries by name, so they resolve the
         * same way as plain images.
         */
        public static int xwLayerProgress = getResourceId("xw_layer_progress", "drawable", context);
        public static int xwSelectorRegisterCheckbox = getResourceId("xw_selector_register_checkbox", "drawable", context);
        public static int xwSelectorSeekbarBlue = getResourceId("xw_selector_seekbar_blue", "drawable", context);
        public static int xwSelectorTabIndicatorText = getResourceId("xw_selector_tab_indicator_text", "drawable", context);
        public static int xwSelectorTitleBack = getResourceId("xw_selector_title_back", "drawable", context);
        public static int xwSelectorTitleService = getResourceId("xw_selector_title_service", "drawable", context);
        public static int xwBgDotted = getResourceId("xw_bg_dotted", "drawable", context);
        public static int xwBgDialog = getResourceId("xw_bg_dialog", "drawable", context);
        public static int xwBgDialogTitleDefaul = getResourceId("xw_bg_dialog_title_defaul", "drawable", context);
        public static int xwBgDialogTransparent = getResourceId("xw_bg_dialog_transparent", "drawable", context);
        public static int xwBgEdittextConner = getResourceId("xw_bg_edittext_conner", "drawable", context);
        public static int xwBgMsg = getResourceId("xw_bg_msg", "drawable", context);
        public static int xwBgPayTitle = getResourceId("xw_bg_pay_title", "drawable", context);
        public static int xwBgPaytypeConner = getResourceId("xw_bg_paytype_conner", "drawable", context);
        public static int xwBgPersonalCenterHead = getResourceId("xw_bg_personal_center_head", "drawable", context);
        public static int xwPayDividerLeft = getResourceId("xw_pay_divider_left", "drawable", context);
        public static int xwPayDividerRight = getResourceId("xw_pay_divider_right", "drawable", context);
        public static int xwSelectorBgBtnFill = getResourceId("xw_selector_bg_btn_fill", "drawable", context);
        public static int xwSelectorBgGetAuthcodeBtn = getResourceId("xw_selector_bg_get_authcode_btn", "drawable", context);
        public static int xwSelectorBgLoginBtn = getResourceId("xw_selector_bg_login_btn", "drawable", context);
        public static int xwSelectorBgOpacity = getResourceId("xw_selector_bg_opacity", "drawable", context);
        public static int xwSelectorBgPayTypeBtn = getResourceId("xw_selector_bg_pay_type_btn", "drawable", context);
        /**
         * Normal and pressed variants are separate drawables with separate IDs. Each is resolved
         * independently, so one can be present while the other is 0.
         */
        public static int xwFloatMenu = getResourceId("xw_float_menu", "drawable", context);
        public static int xwFloatMenuPressed = getResourceId("xw_float_menu_pressed", "drawable", context);
        public static int xwFloatRemoveNormal = getResourceId("xw_float_remove_normal", "drawable", context);
        public static int xwFloatRemovePressed = getResourceId("xw_float_remove_pressed", "drawable", context);
        public static int xwSelectorFloatviewItemLeft = getResourceId("xw_selector_floatview_item_left", "drawable", context);
        public static int xwSelectorFloatviewItemMiddle = getResourceId("xw_selector_floatview_item_middle", "drawable", context);
        public static int xwSelectorFloatviewItemRight = getResourceId("xw_selector_floatview_item_right", "drawable", context);
        public static int xwBgRectangleWhite = getResourceId("xw_bg_rectangle_white", "drawable", context);
        public static int xwBgWithoutBottomBorder = getResourceId("xw_bg_without_bottom_border", "drawable", context);
        public static int xwImgDelete = getResourceId("xw_img_delete", "drawable", context);
        public static int xwBgWithoutTopBorder = getResourceId("xw_bg_without_top_border", "drawable", context);
        public static int xwSelectorCommonBtnGray = getResourceId("xw_selector_common_btn_gray", "drawable", context);
        public static int xwSelectorCommonBtnGrayMore = getResourceId("xw_selector_common_btn_gray_more", "drawable", context);
        public static int xwImgLoading = getResourceId("xw_img_loading", "drawable", context);
        public static int xwImgPageEmpty = getResourceId("xw_img_page_empty", "drawable", context);
        public static int xwImgServiceMsg = getResourceId("xw_img_service_msg", "drawable", context);
        public static int xwBgServiceMsgTime = getResourceId("xw_bg_service_msg_time", "drawable", context);
        public static int xwImgDefaultIcon = getResourceId("xw_img_default_icon", "drawable", context);
        public static int xwBgServiceCenterHead = getResourceId("xw_bg_service_center_head", "drawable", context);
        public static int xwBgSendSmsPressed = getResourceId("xw_bg_send_sms_pressed", "drawable", context);
        public static int xwSelectorBgSendSms = getResourceId("xw_selector_bg_send_sms", "drawable", context);
        public static int xwBgPopLoginAccounts = getResourceId("xw_bg_pop_login_accounts", "drawable", context);
        public static int xwSelectorCloseBg = getResourceId("xw_selector_close_bg", "drawable", context);
        public static int xwSelectorItemBg = getResourceId("xw_selector_item_bg", "drawable", context);
        public static int xwImgTabIndicatorDivider = getResourceId("xw_img_tab_indicator_divider", "drawable", context);
        public static int xwFloatBtnAnnouncementNormal = getResourceId("xw_float_btn_announcement_normal", "drawable", context);
        public static int xwFloatBtnAnnouncementPressed = getResourceId("xw_float_btn_announcement_pressed", "drawable", context);
        public static int xwFloatBtnGiftbagNormal = getResourceId("xw_float_btn_giftbag_normal", "drawable", context);
        public static int xwFloatBtnGiftbagPressed = getResourceId("xw_float_btn_giftbag_pressed", "drawable", context);
        public static int xwFloatBtnKefucenterNormal = getResourceId("xw_float_btn_kefucenter_normal", "drawable", context);
        public static int xwFloatBtnKefucenterPressed = getResourceId("xw_float_btn_kefucenter_pressed", "drawable", context);
        public static int xwFloatBtnUsercenterNormal = getResourceId("xw_float_btn_usercenter_normal", "drawable", context);
        public static int xwFloatBtnUsercenterPressed = getResourceId("xw_float_btn_usercenter_pressed", "drawable", context);
        public static int xwSelectorFloatBtnUsercenter = getResourceId("xw_selector_float_btn_usercenter", "drawable", context);
        public static int xwSelectorFloatBtnKefucenter = getResourceId("xw_selector_float_btn_kefucenter", "drawable", context);
        public static int xwSelectorBgGetGift = getResourceId("xw_selector_bg_get_gift", "drawable", context);
        public static int xwSelectorMsgBtn = getResourceId("xw_selector_msg_btn", "drawable", context);
        public static int xwSelectorBgServiceCenterBtn = getResourceId("xw_selector_bg_service_center_btn", "drawable", context);
        public static int xwSelectorFloatBtnAnnouncement = getResourceId("xw_selector_float_btn_announcement", "drawable", context);
        public static int xwSelectorFloatBtnGiftbag = getResourceId("xw_selector_float_btn_giftbag", "drawable", context);
        public static int xwBgRedDotWhiteBorder = getResourceId("xw_bg_red_dot_white_border", "drawable", context);
        public static int xwSelectorRightCorner = getResourceId("xw_selector_right_corner", "drawable", context);
        public static int xwSelectorContactBtn = getResourceId("xw_selector_contact_btn", "drawable", context);
        public static int xwSelectorBgChangeAccountBtn = getResourceId("xw_selector_bg_change_account_btn", "drawable", context);
        public static int xwSelectorDialogBottomRightBtn = getResourceId("xw_selector_dialog_bottom_right_btn", "drawable", context);
        public static int xwSelectorDialogBottomLeftBtn = getResourceId("xw_selector_dialog_bottom_left_btn", "drawable", context);
        public static int xwSelectorBgVisitorBtn = getResourceId("xw_selector_bg_visitor_btn", "drawable", context);
        public static int xwSelectorDialogBottomOneBtn = getResourceId("xw_selector_dialog_bottom_one_btn", "drawable", context);
        public static int xwSelectorBgCommonBtn = getResourceId("xw_selector_bg_common_btn", "drawable", context);
        /**
         * This is the last drawable of the pass. If the stored Context had been null, the pass
         * would already have failed at the first field. The class would then be unusable as a
         * whole, so no caller can see a holder in which only some fields were filled.
         */
        public static int xwImgPaySuccess = getResourceId("xw_img_pay_success", "drawable", context);

    }

    /**
     * Holder for view ID resources, looked up with type id. An id resource is a single integer
     * shared across its package. Any layout in the host package that declares the same name
     * therefore carries this same value.
     */
    public static final class IdRes {

        /**
         * recycler_view here and xw_recycler_view further down are distinct id entries with
         * different values. Each must match the name used where the view is declared.
         */
        public static int recyclerView = getResourceId("recycler_view", "id", context);

        /**
         * Bare names such as clamp, mirror and repeat resolve in the host's shared id namespace.
         * Each one takes the value of any id the host already declares under that name, or 0 if
         * there is none.
         */
        public static int clamp = getResourceId("clamp", "id", context);
        public static int mirror = getResourceId("mirror", "id", context);
        public static int progressBar = getResourceId("progressBar", "id", context);
        public static int repeat = getResourceId("repeat", "id", context);
        public static int btnTitlebarBack = getResourceId("btn_titlebar_back", "id", context);
        public static int tvTitlebarName = getResourceId("tv_titlebar_name", "id", context);
        public static int viewWebview = getResourceId("view_webview", "id", context);
        public static int xwBtnBindPhone = getResourceId("xw_btn_bind_phone", "id", context);
        public static int xwBtnCall = getResourceId("xw_btn_call", "id", context);
        public static int xwBtnCallServicePhone = getResourceId("xw_btn_call_service_phone", "id", context);
        public static int xwBtnSubmit = getResourceId("xw_btn_submit", "id", context);
        public static int xwCbLicence = getResourceId("xw_cb_licence", "id", context);
        public static int xwCollectionRebateTips = getResourceId("xw_collection_rebate_tips", "id", context);
        public static int xwEtCard = getResourceId("xw_et_card", "id", context);
        public static int xwEtCode = getResourceId("xw_et_code", "id", context);
        public static int xwEtContact = getResourceId("xw_et_contact", "id", context);
        public static int xwEtContent = getResourceId("xw_et_content", "id", context);
        public static int xwEtUsername = getResourceId("xw_et_username", "id", context);
        public static int xwGiftContent = getResourceId("xw_gift_content", "id", context);
        public static int xwItemTouchHelperPreviousElevation = getResourceId("xw_item_touch_helper_previous_elevation", "id", context);
        public static int xwIvExpand = getResourceId("xw_iv_expand", "id", context);
        public static int xwIvHead = getResourceId("xw_iv_head", "id", context);
        public static int xwIvIcon = getResourceId("xw_iv_icon", "id", context);
        public static int xwIvLogo = getResourceId("xw_iv_logo", "id", context);
        public static int xwIvMore = getResourceId("xw_iv_more", "id", context);
        public static int xwLayoutBottom = getResourceId("xw_layout_bottom", "id", context);
        public static int xwLayoutCode = getResourceId("xw_layout_code", "id", context);
        public static int xwLayoutContainer = getResourceId("xw_layout_container", "id", context);
        public static int xwLayoutInfo = getResourceId("xw_layout_info", "id", context);
        public static int xwLayoutRemain = getResourceId("xw_layout_remain", "id", context);
        public static int xwLayoutTitle = getResourceId("xw_layout_title", "id", context);
        public static int xwLlAlipay = getResourceId("xw_ll_alipay", "id", context);
        public static int xwLlPhone = getResourceId("xw_ll_phone", "id", context);
        public static int xwLlUsername = getResourceId("xw_ll_username", "id", context);
        public static int xwLlWechat = getResourceId("xw_ll_wechat", "id", context);
        /**
         * IdRes.xwRecyclerView and StyleableRes.xwRecyclerView share a Java name but hold
         * unrelated values: an id integer here and an int[] there.
         */
        public static int xwRecyclerView = getResourceId("xw_recycler_view", "id", context);
        public static int xwTvAccount = getResourceId("xw_tv_account", "id", context);
        public static int xwTvBack = getResourceId("xw_tv_back", "id", context);
        public static int xwTvBindPhoneTxt = getResourceId("xw_tv_bind_phone_txt", "id", context);
        public static int xwTvClose = getResourceId("xw_tv_close", "id", context);
        public static int xwTvGetCode = getResourceId("xw_tv_get_code", "id", context);
        public static int xwTvGiftCode = getResourceId("xw_tv_gift_code", "id", context);
        public static int xwTvName = getResourceId("xw_tv_name", "id", context);
        public static int xwTvOrder = getResourceId("xw_tv_order", "id", context);
        public static int xwTvPhone = getResourceId("xw_tv_phone", "id", context);
        public static int xwTvPwd = getResourceId("xw_tv_pwd", "id", context);
        public static int xwTvTime = getResourceId("xw_tv_time", "id", context);
        public static int xwTvTips = getResourceId("xw_tv_tips", "id", context);
        public static int xwTvTitle = getResourceId("xw_tv_title", "id", context);
        public static int xwTvUsername = getResourceId("xw_tv_username", "id", context);
        public static int xwViewLine = getResourceId("xw_view_line", "id", context);
        public static int xwTabindicator = getResourceId("xw_tabindicator", "id", context);
        public static int xwViewpager = getResourceId("xw_viewpager", "id", context);
        /**
         * Several names from here on lack the xw_ prefix, such as tv_empty_tips and layout_head.
         * Like clamp above, they live in the host's shared id namespace.
         */
        public static int tvEmptyTips = getResourceId("tv_empty_tips", "id", context);
        public static int ivTitleService = getResourceId("iv_title_service", "id", context);
        public static int layoutHead = getResourceId("layout_head", "id", context);
        public static int layoutRight = getResourceId("layout_right", "id", context);
        public static int viewStatusBar = getResourceId("view_status_bar", "id", context);
        public static int xwCode = getResourceId("xw_code", "id", context);
        public static int xwEtNewPwd = getResourceId("xw_et_new_pwd", "id", context);
        public static int xwEtOldPwd = getResourceId("xw_et_old_pwd", "id", context);
        public static int xwEtPwd = getResourceId("xw_et_pwd", "id", context);
        public static int xwIvClear = getResourceId("xw_iv_clear", "id", context);
        public static int xwIvClose = getResourceId("xw_iv_close", "id", context);
        public static int xwIvService = getResourceId("xw_iv_service", "id", context);
        public static int xwIvToggleNewPwd = getResourceId("xw_iv_toggle_new_pwd", "id", context);
        public static int xwIvToggleOldPwd = getResourceId("xw_iv_toggle_old_pwd", "id", context);
        public static int xwLayoutAddview = getResourceId("xw_layout_addview", "id", context);
        public static int xwLayoutCenter = getResourceId("xw_layout_center", "id", context);
        public static int xwLayoutDetail = getResourceId("xw_layout_detail", "id", context);
        public static int xwRlContent = getResourceId("xw_rl_content", "id", context);
        public static int xwTvAccountLogin = getResourceId("xw_tv_account_login", "id", context);
        public static int xwTvFastRegister = getResourceId("xw_tv_fast_register", "id", context);
        public static int xwTvFindPwd = getResourceId("xw_tv_find_pwd", "id", context);
        public static int xwTvIdAuth = getResourceId("xw_tv_id_auth", "id", context);
        public static int xwTvLoginByOldAccount = getResourceId("xw_tv_login_by_old_account", "id", context);
        public static int xwTvModifyPwd = getResourceId("xw_tv_modify_pwd", "id", context);
        public static int xwTvNew = getResourceId("xw_tv_new", "id", context);
        public static int xwViewDivider = getResourceId("xw_view_divider", "id", context);
        public static int xwTvAgeTip = getResourceId("xw_tv_age_tip", "id", context);
        public static int xwBtnCancel = getResourceId("xw_btn_cancel", "id", context);
        public static int xwBtnConfirm = getResourceId("xw_btn_confirm", "id", context);
        public static int xwTvDialogMessage = getResourceId("xw_tv_dialog_message", "id", context);
        public static int xwBtnGame = getResourceId("xw_btn_game", "id", context);
        public static int xwTvMoney = getResourceId("xw_tv_money", "id", context);
        public static int xwTvRemain = getResourceId("xw_tv_remain", "id", context);
        public static int xwTvIntro = getResourceId("xw_tv_intro", "id", context);
        public static int viewMsgRedDot = getResourceId("view_msg_red_dot", "id", context);
        public static int xwBtnMsg = getResourceId("xw_btn_msg", "id", context);
        public static int xwPbGiftSurplus = getResourceId("xw_pb_gift_surplus", "id", context);
        public static int xwTvGetCodeNew = getResourceId("xw_tv_get_code_new", "id", context);
        public static int xwTvGameName = getResourceId("xw_tv_game_name", "id", context);
        public static int xwEtPhone = getResourceId("xw_et_phone", "id", context);
        public static int xwEtCodeNew = getResourceId("xw_et_code_new", "id", context);
        public static int xwTvTop = getResourceId("xw_tv_top", "id", context);
        public static int xwIvDelete = getResourceId("xw_iv_delete", "id", context);
        public static int xwLayoutPhone = getResourceId("xw_layout_phone", "id", context);
        public static int xwLayoutUsername = getResourceId("xw_layout_username", "id", context);
        public static int xwLayoutChangePwd = getResourceId("xw_layout_change_pwd", "id", context);
        public static int xwLoadingView = getResourceId("xw_loading_view", "id", context);
        public static int xwLayoutChangeAccount = getResourceId("xw_layout_change_account", "id", context);
        public static int xwTvFloatView = getResourceId("xw_tv_float_view", "id", context);
        public static int xwTvTarget = getResourceId("xw_tv_target", "id", context);
        public static int xwTvPayType = getResourceId("xw_tv_pay_type", "id", context);
        public static int xwLayoutRealInfo = getResourceId("xw_layout_real_info", "id", context);
        public static int xwIvRedDot = getResourceId("xw_iv_red_dot", "id", context);
        public static int xwIvFloatView = getResourceId("xw_iv_float_view", "id", context);
        public static int xwLayoutFloatIcon = getResourceId("xw_layout_float_icon", "id", context);
        public static int xwLayoutMyGift = getResourceId("xw_layout_my_gift", "id", context);
        public static int xwLayoutFaq = getResourceId("xw_layout_faq", "id", context);
        public static int xwLayoutGiftbag = getResourceId("xw_layout_giftbag", "id", context);
        public static int xwLayoutService = getResourceId("xw_layout_service", "id", context);
        public static int xwLayoutFeedback = getResourceId("xw_layout_feedback", "id", context);
        public static int xwLayoutServicePhone = getResourceId("xw_layout_service_phone", "id", context);
        public static int xwLayoutRootContent = getResourceId("xw_layout_root_content", "id", context);
        public static int xwIvFloatRemove = getResourceId("xw_iv_float_remove", "id", context);
        public static int xwFloatViewMenu = getResourceId("xw_float_view_menu", "id", context);
        public static int xwTvTargetType = getResourceId("xw_tv_target_type", "id", context);
        public static int xwBtnAllotAccount = getResourceId("xw_btn_allot_account", "id", context);
        public static int xwTvUserLicence = getResourceId("xw_tv_user_licence", "id", context);
        public static int xwIvTogglePwd = getResourceId("xw_iv_toggle_pwd", "id", context);
        public static int xwUserCenter = getResourceId("xw_user_center", "id", context);
        /**
         * progress and progressBar are different names and therefore different entries. Each must
         * match the id name exactly as declared.
         */
        public static int progress = getResourceId("progress", "id", context);
        public static int xwIvAnnouncement = getResourceId("xw_iv_announcement", "id", context);
        public static int xwViewDividerServicePhone = getResourceId("xw_view_divider_service_phone", "id", context);
        public static int xwViewDividerPlayerQqgroup = getResourceId("xw_view_divider_player_qqgroup", "id", context);
        public static int xwLayoutPlayerQqgroup = getResourceId("xw_layout_player_qqgroup", "id", context);
        public static int xwTvQq = getResourceId("xw_tv_qq", "id", context);
        public static int xwTvPhoneLogin = getResourceId("xw_tv_phone_login", "id", context);
        public static int xwScrollview = getResourceId("xw_scrollview", "id", context);
        public static int xwLayoutBottomBtn = getResourceId("xw_layout_bottom_btn", "id", context);
        public static int xwTvChangeAccount = getResourceId("xw_tv_change_account", "id", context);
        public static int xwTvContact = getResourceId("xw_tv_contact", "id", context);
        public static int xwTvContactQq = getResourceId("xw_tv_contact_qq", "id", context);
        public static int layoutContent = getResourceId("layout_content", "id", context);
        public static int layoutRefresh = getResourceId("layout_refresh", "id", context);
        public static int layoutTitlebar = getResourceId("layout_titlebar", "id", context);
        public static int pbLoading = getResourceId("pb_loading", "id", context);
        public static int tvTips = getResourceId("tv_tips", "id", context);
        public static int tvTitleTextBtn = getResourceId("tv_title_text_btn", "id", context);
        public static int viewLine = getResourceId("view_line", "id", context);
        public static int xwBtnContact = getResourceId("xw_btn_contact", "id", context);
        public static int xwBtnContactService = getResourceId("xw_btn_contact_service", "id", context);
        public static int xwBtnCopy = getResourceId("xw_btn_copy", "id", context);
        public static int xwBtnEnterGame = getResourceId("xw_btn_enter_game", "id", context);
        public static int xwBtnGet = getResourceId("xw_btn_get", "id", context);
        public static int xwBtnJoinQqGroup = getResourceId("xw_btn_join_qq_group", "id", context);
        public static int xwBtnOk = getResourceId("xw_btn_ok", "id", context);
        public static int xwBtnPayNow = getResourceId("xw_btn_pay_now", "id", context);
        public static int xwBtnRegister = getResourceId("xw_btn_register", "id", context);
        public static int xwIvBack = getResourceId("xw_iv_back", "id", context);
        public static int xwIvClearAccount = getResourceId("xw_iv_clear_account", "id", context);
        public static int xwIvClearPwd = getResourceId("xw_iv_clear_pwd", "id", context);
        public static int xwIvGiftbag = getResourceId("xw_iv_giftbag", "id", context);
        public static int xwIvKefuCenter = getResourceId("xw_iv_kefu_center", "id", context);
        public static int xwIvLoadFailed = getResourceId("xw_iv_load_failed", "id", context);
        public static int xwLayoutAnnouncement = getResourceId("xw_layout_announcement", "id", context);
        public static int xwLayoutKefuCenter = getResourceId("xw_layout_kefu_center", "id", context);
        public static int xwLayoutPayResult = getResourceId("xw_layout_pay_result", "id", context);
        public static int xwLayoutQueryFailed = getResourceId("xw_layout_query_failed", "id", context);
        public static int xwLayoutQuerying = getResourceId("xw_layout_querying", "id", context);
        public static int xwLayoutUserCenter = getResourceId("xw_layout_user_center", "id", context);
        public static int xwTv = getResourceId("xw_tv", "id", context);
        public static int xwTvBindPhone = getResourceId("xw_tv_bind_phone", "id", context);
        public static int xwTvDetail = getResourceId("xw_tv_detail", "id", context);
        public static int xwTvEnterGame = getResourceId("xw_tv_enter_game", "id", context);
        public static int xwTvGameQq = getResourceId("xw_tv_game_qq", "id", context);
        public static int xwTvGameQqTips = getResourceId("xw_tv_game_qq_tips", "id", context);
        public static int xwTvGiftName = getResourceId("xw_tv_gift_name", "id", context);
        public static int xwTvIdentityTips = getResourceId("xw_tv_identity_tips", "id", context);
        public static int xwTvMsg = getResourceId("xw_tv_msg", "id", context);
        public static int xwTvPlayerQqgroup = getResourceId("xw_tv_player_qqgroup", "id", context);
        public static int xwTvPlayerQqgroupTips = getResourceId("xw_tv_player_qqgroup_tips", "id", context);
        public static int xwTvRealInfo = getResourceId("xw_tv_real_info", "id", context);
        public static int xwTvRealInfoState = getResourceId("xw_tv_real_info_state", "id", context);
        public static int xwTvRebateIntro = getResourceId("xw_tv_rebate_intro", "id", context);
        public static int xwTvServicePhone = getResourceId("xw_tv_service_phone", "id", context);
        public static int xwTvServicePhoneTips = getResourceId("xw_tv_service_phone_tips", "id", context);
        public static int xwTvServiceTips = getResourceId("xw_tv_service_tips", "id", context);
        public static int xwTvShortup = getResourceId("xw_tv_shortup", "id", context);
        /**
         * This is the last id of the pass. A new view id needs a field here with the exact
         * declared name. It is then resolved along with the others the next time this holder is
         * initialized, which happens once per class loading.
         */
        public static int xwUnderlineindicator = getResourceId("xw_underlineindicator", "id", context);

    }

    /**
     * Holder for layout IDs, looked up with type layout. Its values are usable wherever Android
     * expects a layout resource ID. Each field corresponds to one layout file name in the host's
     * resources, without the .xml extension.
     */
    public static final class LayoutRes {

        /**
         * xw_activity_bind_phone and xw_activity_bind_phone_full are separate files. Both are
         * resolved, and either can be 0 independently of the other.
         */
        public static int xwActivityBindPhone = getResourceId("xw_activity_bind_phone", "layout", context);
        public static int xwActivityBindPhoneFull = getResourceId("xw_activity_bind_phone_full", "layout", context);
        public static int xwActivityCommonDialog = getResourceId("xw_activity_common_dialog", "layout", context);
        /**
         * Names are always matched whole, never by prefix. xw_activity_common_list and
         * xw_activity_common_list_no_refresh therefore give two unrelated IDs.
         */
        public static int xwActivityCommonList = getResourceId("xw_activity_common_list", "layout", context);
        public static int xwActivityCommonListNoRefresh = getResourceId("xw_activity_common_list_no_refresh", "layout", context);
        public static int xwActivityFeedback = getResourceId("xw_activity_feedback", "layout", context);
        public static int xwActivityGameWeb = getResourceId("xw_activity_game_web", "layout", context);
        public static int xwActivityGetAllotAccountSuccess = getResourceId("xw_activity_get_allot_account_success", "layout", context);
        public static int xwActivityIdentityCollect = getResourceId("xw_activity_identity_collect", "layout", context);
        public static int xwActivityIdentityCollectBeforeRegister = getResourceId("xw_activity_identity_collect_before_register", "layout", context);
        public static int xwActivityIdentityCollectFull = getResourceId("xw_activity_identity_collect_full", "layout", context);
        public static int xwActivityListGrayBg = getResourceId("xw_activity_list_gray_bg", "layout", context);
        public static int xwActivityLogin = getResourceId("xw_activity_login", "layout", context);
        public static int xwActivityModifyAllotPwd = getResourceId("xw_activity_modify_allot_pwd", "layout", context);
        public static int xwActivityModifyPwd = getResourceId("xw_activity_modify_pwd", "layout", context);
        public static int xwActivityModifyPwdByPhone = getResourceId("xw_activity_modify_pwd_by_phone", "layout", context);
        public static int xwActivityModifyPwdFull = getResourceId("xw_activity_modify_pwd_full", "layout", context);
        public static int xwActivityMore = getResourceId("xw_activity_more", "layout", context);
        public static int xwActivityMsgList = getResourceId("xw_activity_msg_list", "layout", context);
        public static int xwActivityOnlineControl = getResourceId("xw_activity_online_control", "layout", context);
        public static int xwActivityOnlineControlIdentity = getResourceId("xw_activity_online_control_identity", "layout", context);
        public static int xwActivityPay = getResourceId("xw_activity_pay", "layout", context);
        public static int xwActivityPersonalCenter = getResourceId("xw_activity_personal_center", "layout", context);
        public static int xwActivityRebindPhone = getResourceId("xw_activity_rebind_phone", "layout", context);
        public static int xwActivityRebindPhoneFull = getResourceId("xw_activity_rebind_phone_full", "layout", context);
        public static int xwActivityServerMsgList = getResourceId("xw_activity_server_msg_list", "layout", context);
        public static int xwActivityServiceCenter = getResourceId("xw_activity_service_center", "layout", context);
        public static int xwActivitySettingPwd = getResourceId("xw_activity_setting_pwd", "layout", context);
        public static int xwActivityTabAndFragment = getResourceId("xw_activity_tab_and_fragment", "layout", context);
        public static int xwDialogCommon = getResourceId("xw_dialog_common", "layout", context);
        public static int xwDialogGift = getResourceId("xw_dialog_gift", "layout", context);
        public static int xwDialogMessage = getResourceId("xw_dialog_message", "layout", context);
        public static int xwDialogPayResultQuery = getResourceId("xw_dialog_pay_result_query", "layout", context);
        public static int xwDialogService = getResourceId("xw_dialog_service", "layout", context);
        public static int xwFragmentCommonList = getResourceId("xw_fragment_common_list", "layout", context);
        public static int xwFragmentCommonListNoRefresh = getResourceId("xw_fragment_common_list_no_refresh", "layout", context);
        public static int xwFragmentCommonLoading = getResourceId("xw_fragment_common_loading", "layout", context);
        public static int xwFragmentFindPwd = getResourceId("xw_fragment_find_pwd", "layout", context);
        public static int xwFragmentListGrayBg = getResourceId("xw_fragment_list_gray_bg", "layout", context);
        public static int xwFragmentLoginByAccount = getResourceId("xw_fragment_login_by_account", "layout", context);
        public static int xwFragmentLoginByAllotAccount = getResourceId("xw_fragment_login_by_allot_account", "layout", context);
        public static int xwFragmentLoginByPhone = getResourceId("xw_fragment_login_by_phone", "layout", context);
        public static int xwFragmentLoginFailed = getResourceId("xw_fragment_login_failed", "layout", context);
        public static int xwFragmentLoginLoading = getResourceId("xw_fragment_login_loading", "layout", context);
        public static int xwFragmentRegister = getResourceId("xw_fragment_register", "layout", context);
        public static int xwFragmentTabAndFragment = getResourceId("xw_fragment_tab_and_fragment", "layout", context);
        public static int xwItemAnnouncementList = getResourceId("xw_item_announcement_list", "layout", context);
        public static int xwItemChargeHistory = getResourceId("xw_item_charge_history", "layout", context);
        public static int xwItemGiftList = getResourceId("xw_item_gift_list", "layout", context);
        public static int xwItemPersonalMsg = getResourceId("xw_item_personal_msg", "layout", context);
        public static int xwItemPopLoginAccounts = getResourceId("xw_item_pop_login_accounts", "layout", context);
        public static int xwItemServiceMsg = getResourceId("xw_item_service_msg", "layout", context);
        public static int xwPopLoginAccounts = getResourceId("xw_pop_login_accounts", "layout", context);
        public static int xwViewFloatItem = getResourceId("xw_view_float_item", "layout", context);
        public static int xwViewFloatMenu = getResourceId("xw_view_float_menu", "layout", context);
        public static int xwViewFloatRemove = getResourceId("xw_view_float_remove", "layout", context);
        public static int xwViewFooterBase = getResourceId("xw_view_footer_base", "layout", context);
        public static int xwViewFooterBaseNoMore = getResourceId("xw_view_footer_base_no_more", "layout", context);
        public static int xwViewHeaderMessage = getResourceId("xw_view_header_message", "layout", context);
        public static int xwViewHeaderRebateHistoryList = getResourceId("xw_view_header_rebate_history_list", "layout", context);
        public static int xwViewHeaderRebateList = getResourceId("xw_view_header_rebate_list", "layout", context);
        public static int xwViewLoadEmpty = getResourceId("xw_view_load_empty", "layout", context);
        public static int xwViewLoadError = getResourceId("xw_view_load_error", "layout", context);
        public static int xwViewLoading = getResourceId("xw_view_loading", "layout", context);
        /**
         * A layout ID of 0 fails only where it is used for inflation, because this holder's
         * initialization never checks the results.
         */
        public static int xwViewTitleBar = getResourceId("xw_view_title_bar", "layout", context);

    }

    /**
     * Holder for string resource IDs, looked up with type string. Getting the text needs a later
     * call such as Context.getString with the ID, which picks the string for the current locale.
     * The ID stays the same across languages while the text can differ.
     */
    public static final class StringRes {

        public static int xwCollectIdentity = getResourceId("xw_collect_identity", "string", context);
        public static int xwCollectIdentityTips = getResourceId("xw_collect_identity_tips", "string", context);
        public static int xwIdentityCardCancel = getResourceId("xw_identity_card_cancel", "string", context);
        public static int xwIdentityCardSubmit = getResourceId("xw_identity_card_submit", "string", context);
        public static int xwIdentityTips = getResourceId("xw_identity_tips", "string", context);
        public static int xwQuitApp = getResourceId("xw_quit_app", "string", context);
        public static int xwRealInfo = getResourceId("xw_real_info", "string", context);
        public static int xwCharge = getResourceId("xw_charge", "string", context);
        public static int xwGoCoin = getResourceId("xw_go_coin", "string", context);
        public static int xwChargeType = getResourceId("xw_charge_type", "string", context);
        public static int xwConfirmModify = getResourceId("xw_confirm_modify", "string", context);
        public static int xwModify = getResourceId("xw_modify", "string", context);
        public static int xwConsultPhone = getResourceId("xw_consult_phone", "string", context);
        public static int xwCoinBalance = getResourceId("xw_coin_balance", "string", context);
        public static int xwGift = getResourceId("xw_gift", "string", context);
        public static int xwMsg = getResourceId("xw_msg", "string", context);
        public static int xwServiceCenter = getResourceId("xw_service_center", "string", context);
        public static int xwContactService = getResourceId("xw_contact_service", "string", context);
        public static int xwChargeAccountTag = getResourceId("xw_charge_account_tag", "string", context);
        public static int xwTime = getResourceId("xw_time", "string", context);
        public static int xwMoneyAmount = getResourceId("xw_money_amount", "string", context);
        public static int xwGiftRemainTag = getResourceId("xw_gift_remain_tag", "string", context);
        public static int xwGetCode = getResourceId("xw_get_code", "string", context);
        public static int xwCall = getResourceId("xw_call", "string", context);
        public static int xwCallPhone = getResourceId("xw_call_phone", "string", context);
        public static int xwAccountHint = getResourceId("xw_account_hint", "string", context);
        public static int xwAccountLogin = getResourceId("xw_account_login", "string", context);
        public static int xwAgreeAgreement = getResourceId("xw_agree_agreement", "string", context);
        public static int xwBindPhone = getResourceId("xw_bind_phone", "string", context);
        public static int xwChangeAccount = getResourceId("xw_change_account", "string", context);
        public static int xwChangePwd = getResourceId("xw_change_pwd", "string", context);
        public static int xwChargeNow = getResourceId("xw_charge_now", "string", context);
        public static int xwClose = getResourceId("xw_close", "string", context);
        public static int xwCodeHint = getResourceId("xw_code_hint", "string", context);
        public static int xwConfirmResetPwd = getResourceId("xw_confirm_reset_pwd", "string", context);
        public static int xwDialogCancel = getResourceId("xw_dialog_cancel", "string", context);
        public static int xwDialogEnsure = getResourceId("xw_dialog_ensure", "string", context);
        public static int xwFastRegister = getResourceId("xw_fast_register", "string", context);
        public static int xwFindPwdByServer = getResourceId("xw_find_pwd_by_server", "string", context);
        public static int xwGetBack = getResourceId("xw_get_back", "string", context);
        public static int xwGetBackToLogin = getResourceId("xw_get_back_to_login", "string", context);
        public static int xwGiftCode = getResourceId("xw_gift_code", "string", context);
        public static int xwInputAccountOrPhoneHint = getResourceId("xw_input_account_or_phone_hint", "string", context);
        public static int xwNetworkError = getResourceId("xw_network_error", "string", context);
        public static int xwNewSmscode = getResourceId("xw_new_smscode", "string", context);
        public static int xwNewPhone = getResourceId("xw_new_phone", "string", context);
        public static int xwNewPwdHint = getResourceId("xw_new_pwd_hint", "string", context);
        public static int xwOldPhoneSmscode = getResourceId("xw_old_phone_smscode", "string", context);
        public static int xwOldPwdHint = getResourceId("xw_old_pwd_hint", "string", context);
        public static int xwPasswordHint = getResourceId("xw_password_hint", "string", context);
        public static int xwPayCenter = getResourceId("xw_pay_center", "string", context);
        public static int xwPayGameName = getResourceId("xw_pay_game_name", "string", context);
        public static int xwPayMoney = getResourceId("xw_pay_money", "string", context);
        public static int xwPhoneHint = getResourceId("xw_phone_hint", "string", context);
        public static int xwPayNow = getResourceId("xw_pay_now", "string", context);
        public static int xwLoadFailedAndClick = getResourceId("xw_load_failed_and_click", "string", context);
        public static int xwPlayerQqGroup = getResourceId("xw_player_qq_group", "string", context);
        public static int xwRebateTips = getResourceId("xw_rebate_tips", "string", context);
        public static int xwRebindPhone = getResourceId("xw_rebind_phone", "string", context);
        public static int xwRebindTips = getResourceId("xw_rebind_tips", "string", context);
        public static int xwRegisterAndEnterGame = getResourceId("xw_register_and_enter_game", "string", context);
        public static int xwSdkName = getResourceId("xw_sdk_name", "string", context);
        public static int xwServiceMsg = getResourceId("xw_service_msg", "string", context);
        public static int xwSignIsDifferent = getResourceId("xw_sign_is_different", "string", context);
        public static int xwSignRmb = getResourceId("xw_sign_rmb", "string", context);
        public static int xwTitleAccountLogin = getResourceId("xw_title_account_login", "string", context);
        public static int xwTitleFindPwd = getResourceId("xw_title_find_pwd", "string", context);
        public static int xwTitlePhoneLogin = getResourceId("xw_title_phone_login", "string", context);
        public static int xwAcceptChars = getResourceId("xw_accept_chars", "string", context);
        public static int xwAlipay = getResourceId("xw_alipay", "string", context);
        public static int xwBindedPhoneCodeHint = getResourceId("xw_binded_phone_code_hint", "string", context);
        public static int xwBindPhoneSelectable = getResourceId("xw_bind_phone_selectable", "string", context);
        public static int xwChoosePayType = getResourceId("xw_choose_pay_type", "string", context);
        public static int xwContact = getResourceId("xw_contact", "string", context);
        public static int xwCopy = getResourceId("xw_copy", "string", context);
        public static int xwCoinpayNoFirstCoupon = getResourceId("xw_coinpay_no_first_coupon", "string", context);
        public static int xwCustomerService = getResourceId("xw_customer_service", "string", context);
        public static int xwEnterDetail = getResourceId("xw_enter_detail", "string", context);
        public static int xwExclusiveService = getResourceId("xw_exclusive_service", "string", context);
        public static int xwFaq = getResourceId("xw_faq", "string", context);
        public static int xwFeedback = getResourceId("xw_feedback", "string", context);
        public static int xwFloatRemoveTips = getResourceId("xw_float_remove_tips", "string", context);
        public static int xwGameServiceQq = getResourceId("xw_game_service_qq", "string", context);
        public static int xwGoCoinTag = getResourceId("xw_go_coin_tag", "string", context);
        public static int xwHasQuestion = getResourceId("xw_has_question", "string", context);
        public static int xwActivationCode = getResourceId("xw_activation_code", "string", context);
        public static int xwAllotAccountShortup = getResourceId("xw_allot_account_shortup", "string", context);
        public static int xwAnnouncement = getResourceId("xw_announcement", "string", context);
        public static int xwBindPhoneTxt = getResourceId("xw_bind_phone_txt", "string", context);
        public static int xwEnterGame = getResourceId("xw_enter_game", "string", context);
        public static int xwEnterGameNow = getResourceId("xw_enter_game_now", "string", context);
        public static int xwEnterGameIsAgreeAgreement = getResourceId("xw_enter_game_is_agree_agreement", "string", context);
        public static int xwLoginByOldAccount = getResourceId("xw_login_by_old_account", "string", context);
        public static int xwFilePathError = getResourceId("xw_file_path_error", "string", context);
        public static int xwLoginGetAllotAccount = getResourceId("xw_login_get_allot_account", "string", context);
        public static int xwFeedbackTips = getResourceId("xw_feedback_tips", "string", context);
        public static int xwFeedbackContactHint = getResourceId("xw_feedback_contact_hint", "string", context);
        public static int xwFeedbackContentHint = getResourceId("xw_feedback_content_hint", "string", context);
        public static int xwGetAllotAccountSuccess = getResourceId("xw_get_allot_account_success", "string", context);
        public static int xwGetGiftDialogTips = getResourceId("xw_get_gift_dialog_tips", "string", context);
        public static int xwGoToAllotAccount = getResourceId("xw_go_to_allot_account", "string", context);
        public static int xwLoadFailedTips = getResourceId("xw_load_failed_tips", "string", context);
        public static int xwInstructions = getResourceId("xw_instructions", "string", context);
        public static int xwHideFloatIcon = getResourceId("xw_hide_float_icon", "string", context);
        public static int xwIdentityCardHint = getResourceId("xw_identity_card_hint", "string", context);
        public static int xwJoinQqGroup = getResourceId("xw_join_qq_group", "string", context);
        /**
         * xw_loading appears here as a string and in AnimRes as an anim. Different types keep
         * separate entries, so the two IDs differ.
         */
        public static int xwLoading = getResourceId("xw_loading", "string", context);
        public static int xwNewPasswordHint = getResourceId("xw_new_password_hint", "string", context);
        public static int xwOldPasswordHint = getResourceId("xw_old_password_hint", "string", context);
        public static int xwPasswordHintLimit = getResourceId("xw_password_hint_limit", "string", context);
        public static int xwPayNeedMoney = getResourceId("xw_pay_need_money", "string", context);
        public static int xwPayType = getResourceId("xw_pay_type", "string", context);
        public static int xwPayUsername = getResourceId("xw_pay_username", "string", context);
        public static int xwQueryingPayResult = getResourceId("xw_querying_pay_result", "string", context);
        public static int xwShowFloatIcon = getResourceId("xw_show_float_icon", "string", context);
        public static int xwSubmit = getResourceId("xw_submit", "string", context);
        public static int xwWechat = getResourceId("xw_wechat", "string", context);
        public static int xwNewPasswordHintLimit = getResourceId("xw_new_password_hint_limit", "string", context);
        public static int xwPaySuccess = getResourceId("xw_pay_success", "string", context);
        public static int xwSureToBind = getResourceId("xw_sure_to_bind", "string", context);
        public static int xwType = getResourceId("xw_type", "string", context);
        public static int xwUsernameHint = getResourceId("xw_username_hint", "string", context);
        public static int xwSdcardNotMount = getResourceId("xw_sdcard_not_mount", "string", context);
        public static int xwSdcardNotEnoughSpace = getResourceId("xw_sdcard_not_enough_space", "string", context);
        public static int xwSdcardIsFilled = getResourceId("xw_sdcard_is_filled", "string", context);
        public static int xwLoadFailedRetryTips = getResourceId("xw_load_failed_retry_tips", "string", context);
        public static int xwInstallSpaceNotEnough = getResourceId("xw_install_space_not_enough", "string", context);
        public static int xwInstallingAndWait = getResourceId("xw_installing_and_wait", "string", context);
        public static int xwInstallFailedAndTryAgain = getResourceId("xw_install_failed_and_try_again", "string", context);
        public static int xwImgPreviewSelect = getResourceId("xw_img_preview_select", "string", context);
        public static int xwApkIsBroken = getResourceId("xw_apk_is_broken", "string", context);
        public static int xwEmptyDataTips = getResourceId("xw_empty_data_tips", "string", context);
        public static int xwLoginLoading = getResourceId("xw_login_loading", "string", context);
        public static int xwModifyPwdByPhoneTips = getResourceId("xw_modify_pwd_by_phone_tips", "string", context);
        public static int xwModifyPwdTips = getResourceId("xw_modify_pwd_tips", "string", context);
        public static int xwSettingPasswordHint = getResourceId("xw_setting_password_hint", "string", context);
        public static int xwSettingPwdByPhoneTips = getResourceId("xw_setting_pwd_by_phone_tips", "string", context);
        public static int xwOnlineControlCollectIdentity = getResourceId("xw_online_control_collect_identity", "string", context);
        public static int xwSureToRebind = getResourceId("xw_sure_to_rebind", "string", context);
        public static int xwAccountHintLimit = getResourceId("xw_account_hint_limit", "string", context);
        public static int xwAccountRegister = getResourceId("xw_account_register", "string", context);
        public static int xwFindPwdTips = getResourceId("xw_find_pwd_tips", "string", context);
        public static int xwMore = getResourceId("xw_more", "string", context);
        public static int xwNewPhoneHint = getResourceId("xw_new_phone_hint", "string", context);
        public static int xwPhoneLogin = getResourceId("xw_phone_login", "string", context);
        public static int xwPwdHint = getResourceId("xw_pwd_hint", "string", context);
        /**
         * This is the last string looked up. As with the other getResourceId fields, a missing
         * entry leaves 0, and nothing is logged or thrown to show it.
         */
        public static int xwSdkVersionTooLow = getResourceId("xw_sdk_version_too_low", "string", context);

    }

    /**
     * Holder for style and theme IDs, looked up with type style. Here the Java field names do not
     * follow the resource names, so the string argument decides what is found, not the field name.
     */
    public static final class StyleRes {

        /**
         * Renaming either this field or the style it points at only requires the quoted string to
         * keep matching the declared style name.
         */
        public static int xwAppTheme = getResourceId("TalleRelAppTheme", "style", context);
        /**
         * Each dotted name is its own style entry with its own ID. It is resolved separately from
         * the parent name before the dot.
         */
        public static int xwAppThemeDialog = getResourceId("TalleRelAppTheme.Dialog", "style", context);
        public static int xwAppThemeFullScreen = getResourceId("TalleRelAppTheme.FullScreen", "style", context);
        public static int xwAppThemeTab = getResourceId("TalleRelAppTheme.Tab", "style", context);
        public static int xwTabPageIndicator = getResourceId("TalleRelTabPageIndicator", "style", context);
        public static int xwTabPageIndicatorText = getResourceId("TalleRelTabPageIndicator.Text", "style", context);
        public static int xwTabTextCountStyle = getResourceId("TalleRelTabTextCountStyle", "style", context);
        public static int xwUnderlinePageIndicator = getResourceId("TalleRelUnderlinePageIndicator", "style", context);

    }

    /**
     * Holder for styleable arrays and the attribute indexes into them, read from R$styleable by
     * reflection rather than from the resource table. The fields are read in declaration order,
     * and the whole holder initializes once, on first access. An array field can end up null if
     * its name is missing, but each int field requires its name to exist.
     */
    public static final class StyleableRes {

        /**
         * Holds the attr IDs of the xw_RecyclerView declaration as generated. This array is the
         * form obtainStyledAttributes expects, and the int fields below are positions within it.
         */
        public static int[] xwRecyclerView = (int[]) getStyleableValue(context, "xw_RecyclerView");
        /**
         * Under the generated naming scheme, an attribute from the android namespace appears as
         * Name_android_attr. This value is therefore a slot within the xw_RecyclerView array. The
         * cast unboxes the Integer returned by getStyleableValue.
         */
        public static int xwRecyclerViewAndroidDescendantFocusability = (int) getStyleableValue(context, "xw_RecyclerView_android_descendantFocusability");
        public static int xwRecyclerViewAndroidOrientation = (int) getStyleableValue(context, "xw_RecyclerView_android_orientation");
        /**
         * This is an index, not an attr ID. If layoutManager were the third attribute in the
         * xw_RecyclerView array, this field would be 2. Reading slot 2 of a TypedArray obtained
         * with that array would then give the layoutManager value.
         */
        public static int xwRecyclerViewLayoutManager = (int) getStyleableValue(context, "xw_RecyclerView_layoutManager");
        public static int xwRecyclerViewReverseLayout = (int) getStyleableValue(context, "xw_RecyclerView_reverseLayout");
        public static int xwRecyclerViewSpanCount = (int) getStyleableValue(context, "xw_RecyclerView_spanCount");
        public static int xwRecyclerViewStackFromEnd = (int) getStyleableValue(context, "xw_RecyclerView_stackFromEnd");
        /**
         * A second styleable group follows the same pattern: the array first, then its indexes.
         * Each name is searched again from the start of the field list.
         */
        public static int[] xwRoundedImageView = (int[]) getStyleableValue(context, "xw_RoundedImageView");
        /**
         * Uses the same android-namespace naming as the RecyclerView group.
         */
        public static int xwRoundedImageViewAndroidScaleType = (int) getStyleableValue(context, "xw_RoundedImageView_android_scaleType");
        public static int xwRoundedImageViewRivBorderColor = (int) getStyleableValue(context, "xw_RoundedImageView_riv_border_color");
        public static int xwRoundedImageViewRivBorderWidth = (int) getStyleableValue(context, "xw_RoundedImageView_riv_border_width");
        public static int xwRoundedImageViewRivCornerRadius = (int) getStyleableValue(context, "xw_RoundedImageView_riv_corner_radius");
        public static int xwRoundedImageViewRivCornerRadiusBottomLeft = (int) getStyleableValue(context, "xw_RoundedImageView_riv_corner_radius_bottom_left");
        public static int xwRoundedImageViewRivCornerRadiusBottomRight = (int) getStyleableValue(context, "xw_RoundedImageView_riv_corner_radius_bottom_right");
        public static int xwRoundedImageViewRivCornerRadiusTopLeft = (int) getStyleableValue(context, "xw_RoundedImageView_riv_corner_radius_top_left");
        public static int xwRoundedImageViewRivCornerRadiusTopRight = (int) getStyleableValue(context, "xw_RoundedImageView_riv_corner_radius_top_right");
        public static int xwRoundedImageViewRivMutateBackground = (int) getStyleableValue(context, "xw_RoundedImageView_riv_mutate_background");
        public static int xwRoundedImageViewRivOval = (int) getStyleableValue(context, "xw_RoundedImageView_riv_oval");
        public static int xwRoundedImageViewRivTileMode = (int) getStyleableValue(context, "xw_RoundedImageView_riv_tile_mode");
        public static int xwRoundedImageViewRivTileModeX = (int) getStyleableValue(context, "xw_RoundedImageView_riv_tile_mode_x");
        public static int xwRoundedImageViewRivTileModeY = (int) getStyleableValue(context, "xw_RoundedImageView_riv_tile_mode_y");
        /**
         * Groups are resolved independently. A missing array name leaves only that array field
         * null, while a missing index name stops the whole holder from initializing because of the
         * int cast.
         */
        public static int[] xwTabCommonStyle = (int[]) getStyleableValue(context, "xw_TabCommonStyle");
        /**
         * An index can legitimately be 0, because the first attribute of an array sits at slot 0.
         * Unlike in the getResourceId holders, 0 here does not signal a missing entry.
         */
        public static int xwTabCommonStyleVpiTabPageIndicatorStyle = (int) getStyleableValue(context, "xw_TabCommonStyle_vpiTabPageIndicatorStyle");
        public static int xwTabCommonStyleVpiTabTextCountStyle = (int) getStyleableValue(context, "xw_TabCommonStyle_vpiTabTextCountStyle");
        public static int xwTabCommonStyleVpiUnderlinePageIndicatorStyle = (int) getStyleableValue(context, "xw_TabCommonStyle_vpiUnderlinePageIndicatorStyle");
        public static int[] xwUnderlinePageIndicator = (int[]) getStyleableValue(context, "xw_UnderlinePageIndicator");
        public static int xwUnderlinePageIndicatorAndroidBackground = (int) getStyleableValue(context, "xw_UnderlinePageIndicator_android_background");
        public static int xwUnderlinePageIndicatorFadeDelay = (int) getStyleableValue(context, "xw_UnderlinePageIndicator_fadeDelay");
        public static int xwUnderlinePageIndicatorFadeLength = (int) getStyleableValue(context, "xw_UnderlinePageIndicator_fadeLength");
        public static int xwUnderlinePageIndicatorFades = (int) getStyleableValue(context, "xw_UnderlinePageIndicator_fades");
        /**
         * This is the last lookup in the holder. By the time it runs, getStyleableValue has loaded
         * and scanned an R$styleable class once per field. Class.forName returns the same class
         * for the same name, so the scans all see one class as long as the stored Context stays
         * the same.
         */
        public static int xwUnderlinePageIndicatorSelectedColor = (int) getStyleableValue(context, "xw_UnderlinePageIndicator_selectedColor");

    }

}
