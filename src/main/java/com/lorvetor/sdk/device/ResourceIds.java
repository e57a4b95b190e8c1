/*
 * Looks up resource ids by name at runtime with Resources.getIdentifier, using the package name of
 * a stored context. The nested Layout, Id and Style classes hold the ids in static fields. Each
 * nested class computes its fields once, when it is first initialized, using whatever appContext
 * holds at that moment. setContext must therefore run before any field of a nested class is read.
 * Calling setContext later never refreshes ids that were already computed. A name that is not
 * found gives 0 instead of an error.
 */
package com.lorvetor.sdk.device;

import android.content.Context;

/**
 * 资源ID辅助类
 * 
 * 通过资源名称动态获取资源ID，避免硬编码
 */
public final class ResourceIds {

    /**
     * Shared by all three nested classes and read only while they are being initialized. If it is
     * still null then, the lookup throws during class initialization. That class then fails with
     * ExceptionInInitializerError, and later accesses fail with NoClassDefFoundError.
     */
    private static Context appContext;
    private static String resourcePrefix = "";

    /**
     * 设置 Application Context
     * 
     * @param context Application Context
     */
    public static void setContext(Context context) {
        // This only affects nested classes that have not been initialized yet.
        appContext = context;
    }

    /**
     * 获取资源ID
     * 
     * @param resName  资源名称
     * @param type     资源类型（id/layout/style）
     * @param context  Application Context
     * @return 资源ID
     */
    private static int getResourceId(String resName, String type, Context context) {
        // Searches under the context's own package name, so resources have to be present in the
        // application's resource table. getIdentifier returns 0 when the name and type match
        // nothing, and callers get that 0 unchanged.
        return context.getResources().getIdentifier(
                resName,
                type,
                context.getPackageName());
    }

    /**
     * Layout 资源ID
     */
    public static final class Layout {
        /**
         * Reading any Layout field triggers all thirteen lookups below, in order, on the calling
         * thread.
         */
        public static int dialogDebugLogin = getResourceId("tallerel_dialog_debug_login", "layout", appContext);
        public static int dialogDebugRegister = getResourceId("tallerel_dialog_debug_register", "layout", appContext);
        public static int commonTitleBar = getResourceId("tallerel_common_title_bar", "layout", appContext);
        public static int commonDialogBottomBar = getResourceId("tallerel_common_dialog_bottom_bar", "layout", appContext);
        public static int dialogDebugPay = getResourceId("tallerel_dialog_debug_pay", "layout", appContext);
        public static int commonDialogText = getResourceId("tallerel_common_dialog_text", "layout", appContext);
        public static int activityVipService = getResourceId("tallerel_activity_vip_service", "layout", appContext);
        public static int activityDebugPay = getResourceId("tallerel_activity_debug_pay", "layout", appContext);
        public static int dialogPaySelect = getResourceId("tallerel_dialog_pay_select", "layout", appContext);
        public static int commonDialog = getResourceId("tallerel_common_dialog", "layout", appContext);
        public static int viewScControl = getResourceId("tallerel_view_sc_controle", "layout", appContext);
        public static int layoutFloatView = getResourceId("tallerel_layout_float_view", "layout", appContext);
        public static int activityVipServiceLand = getResourceId("tallerel_activity_vip_service_land", "layout", appContext);
    }

    /**
     * ID 资源ID
     */
    public static final class Id {
        /**
         * Reading any Id field runs all thirty-six lookups in this class at once. Each one goes
         * through getIdentifier, which looks the resource up by name.
         */
        public static int dialogBtnDiver = getResourceId("tallerel_dialog_btn_diver", "id", appContext);
        public static int etUsername = getResourceId("tallerel_et_username", "id", appContext);
        public static int btnService = getResourceId("tallerel_btn_service", "id", appContext);
        public static int etPassword = getResourceId("tallerel_et_password", "id", appContext);
        public static int tvUseTestAccount = getResourceId("tallerel_tv_use_test_account", "id", appContext);
        /**
         * This uses the same name as Layout.commonTitleBar, but with the type "id", so it resolves
         * to a separate view id.
         */
        public static int commonTitleBar = getResourceId("tallerel_common_title_bar", "id", appContext);
        public static int layerTitleText = getResourceId("tallerel_layer_title_text", "id", appContext);
        public static int layerBackImage = getResourceId("tallerel_layer_back_image", "id", appContext);
        public static int layerRightImage = getResourceId("tallerel_layer_right_image", "id", appContext);
        public static int tvMoney = getResourceId("tallerel_tv_money", "id", appContext);
        public static int tvWeixin = getResourceId("tallerel_tv_weixin", "id", appContext);
        public static int webview = getResourceId("tallerel_webview", "id", appContext);
        public static int tvGotoLogin = getResourceId("tallerel_tv_goto_login", "id", appContext);
        public static int commonLayout = getResourceId("tallerel_common_layout", "id", appContext);
        /**
         * This shares its name with Layout.commonDialogBottomBar; the "id" type keeps the two
         * values separate.
         */
        public static int commonDialogBottomBar = getResourceId("tallerel_common_dialog_bottom_bar", "id", appContext);
        public static int tvDialogMessage = getResourceId("tallerel_tv_dialog_message", "id", appContext);
        public static int commonDiaogTitleBar = getResourceId("tallerel_common_diaog_title_bar", "id", appContext);
        public static int btnPay = getResourceId("tallerel_btn_pay", "id", appContext);
        public static int tvAlipay = getResourceId("tallerel_tv_alipay", "id", appContext);
        public static int tvQqIntro = getResourceId("tallerel_tv_qq_intro", "id", appContext);
        public static int commonDialogBtnDivider = getResourceId("tallerel_common_dialog_btn_divider", "id", appContext);
        public static int tvPayMoney = getResourceId("tallerel_tv_pay_money", "id", appContext);
        public static int tvGotoRegister = getResourceId("tallerel_tv_goto_register", "id", appContext);
        public static int layoutScUp = getResourceId("tallerel_layout_sc_up", "id", appContext);
        public static int commonDialogCloseImg = getResourceId("tallerel_common_dialog_close_img", "id", appContext);
        public static int floatViewMenu = getResourceId("tallerel_float_view_menu", "id", appContext);
        public static int tvPayIntro = getResourceId("tallerel_tv_pay_intro", "id", appContext);
        public static int commonDialogBtnOk = getResourceId("tallerel_common_dialog_btn_ok", "id", appContext);
        public static int layoutScDown = getResourceId("tallerel_layout_sc_down", "id", appContext);
        public static int commonDialogTitleText = getResourceId("tallerel_common_dialog_title_text", "id", appContext);
        public static int ivClose = getResourceId("tallerel_iv_close", "id", appContext);
        public static int commonDialogContent = getResourceId("tallerel_common_dialog_content", "id", appContext);
        public static int floatViewText = getResourceId("tallerel_float_view_text", "id", appContext);
        public static int floatViewTitle = getResourceId("tallerel_float_view_title", "id", appContext);
        public static int floatViewButton3 = getResourceId("tallerel_float_view_button3", "id", appContext);
        public static int commonDialogBtnCancel = getResourceId("tallerel_common_dialog_btn_cancel", "id", appContext);
    }

    /**
     * Style 资源ID
     */
    public static final class Style {
        /**
         * Reading any Style field triggers the six style lookups below, using the names exactly as
         * written.
         */
        public static int divider = getResourceId("TalleRelSDK.Divider", "style", appContext);
        public static int talleRelSdkDialog = getResourceId("TalleRelSdkDialog", "style", appContext);
        public static int dividerVertical = getResourceId("TalleRelSDK.Divider.Vertical", "style", appContext);
        public static int talleRelSdk = getResourceId("TalleRelSDK", "style", appContext);
        public static int permission = getResourceId("TalleRelSDK.Permission", "style", appContext);
        public static int dividerHorizontal = getResourceId("TalleRelSDK.Divider.Horizontal", "style", appContext);
    }
}
