package com.evmerix.app;

public final class R {
    private R() {}

    public static final class color {
        public static int accent_500 = 2131034137;
        public static int accent_600 = 2131034138;
        public static int bg_login = 2131034147;
        public static int bg_screen = 2131034148;
        public static int bottom_nav_selector = 2131034149;
        public static int brand_100 = 2131034150;
        public static int brand_300 = 2131034151;
        public static int brand_50 = 2131034152;
        public static int brand_500 = 2131034153;
        public static int brand_600 = 2131034154;
        public static int brand_700 = 2131034155;
        public static int chart_blue = 2131034174;
        public static int chart_green = 2131034175;
        public static int chart_orange = 2131034176;
        public static int chart_purple = 2131034177;
        public static int chart_red = 2131034178;
        public static int divider = 2131034232;
        public static int error_bg = 2131034233;
        public static int error_red = 2131034236;
        public static int gray_100 = 2131034239;
        public static int gray_200 = 2131034240;
        public static int gray_50 = 2131034241;
        public static int gray_500 = 2131034242;
        public static int gray_700 = 2131034243;
        public static int gray_900 = 2131034244;
        public static int info_bg = 2131034247;
        public static int info_blue = 2131034248;
        public static int status_bar = 2131034916;
        public static int status_cancelled = 2131034917;
        public static int status_delivered = 2131034918;
        public static int status_paid = 2131034919;
        public static int status_pending = 2131034920;
        public static int status_processing = 2131034921;
        public static int status_refunded = 2131034922;
        public static int success_bg = 2131034923;
        public static int success_green = 2131034924;
        public static int surface = 2131034925;
        public static int surface_variant = 2131034926;
        public static int text_primary = 2131034933;
        public static int text_secondary = 2131034934;
        public static int warning_bg = 2131034937;
        public static int warning_orange = 2131034938;
        public static int white = 2131034939;

        private color() {}
    }

    public static final class drawable {
        public static int bg_status_active = 2131165308;
        public static int bg_status_chip = 2131165309;
        public static int bg_status_inactive = 2131165310;
        public static int ic_arrow_back = 2131165347;
        public static int ic_nav_customers = 2131165365;
        public static int ic_nav_dashboard = 2131165366;
        public static int ic_nav_orders = 2131165367;
        public static int ic_nav_products = 2131165368;
        public static int ic_nav_settings = 2131165369;
        public static int ic_product_placeholder = 2131165370;
        public static int ic_splash_logo = 2131165372;

        private drawable() {}
    }

    public static final class id {
        public static int action_orders_to_detail = 2131230787;
        public static int action_products_to_add = 2131230788;
        public static int action_products_to_detail = 2131230789;
        public static int action_settings_to_finance = 2131230790;
        public static int action_settings_to_notifications = 2131230791;
        public static int action_settings_to_users = 2131230792;
        public static int adBannerView = 2131230796;
        public static int barChart = 2131230817;
        public static int bottomNav = 2131230825;
        public static int btnAddProduct = 2131230835;
        public static int btnDelete = 2131230836;
        public static int btnLogin = 2131230837;
        public static int btnMarkAllRead = 2131230838;
        public static int btnRegister = 2131230839;
        public static int btnRetry = 2131230840;
        public static int btnSave = 2131230841;
        public static int btnViewCustomers = 2131230842;
        public static int btnViewOrders = 2131230843;
        public static int cardCustomers = 2131230848;
        public static int cardFinance = 2131230849;
        public static int cardOrders = 2131230850;
        public static int cardProducts = 2131230851;
        public static int chipGroup = 2131230863;
        public static int contentLayout = 2131230877;
        public static int customersFragment = 2131230888;
        public static int dashboardFragment = 2131230891;
        public static int etAnnouncementContent = 2131230934;
        public static int etAnnouncementTitle = 2131230935;
        public static int etCategory = 2131230936;
        public static int etDescription = 2131230937;
        public static int etEmail = 2131230938;
        public static int etName = 2131230939;
        public static int etPassword = 2131230940;
        public static int etPhone = 2131230941;
        public static int etPurchasePrice = 2131230942;
        public static int etSalePrice = 2131230943;
        public static int etServiceFee = 2131230944;
        public static int etStock = 2131230945;
        public static int fabAdd = 2131230949;
        public static int financeFragment = 2131230955;
        public static int ivProduct = 2131231000;
        public static int layoutActions = 2131231005;
        public static int layoutError = 2131231006;
        public static int layoutItems = 2131231007;
        public static int menuAnnouncement = 2131231045;
        public static int menuFinance = 2131231046;
        public static int menuLogout = 2131231047;
        public static int menuNotifications = 2131231048;
        public static int menuUsers = 2131231049;
        public static int navHostFragment = 2131231084;
        public static int nav_graph = 2131231086;
        public static int notificationsFragment = 2131231106;
        public static int orderDetailFragment = 2131231127;
        public static int ordersFragment = 2131231128;
        public static int productDetailFragment = 2131231148;
        public static int productFormFragment = 2131231149;
        public static int productsFragment = 2131231150;
        public static int progressBar = 2131231151;
        public static int recyclerView = 2131231157;
        public static int searchView = 2131231177;
        public static int settingsFragment = 2131231191;
        public static int shimmerLayout = 2131231194;
        public static int swipeRefresh = 2131231234;
        public static int switchActive = 2131231235;
        public static int switchFeatured = 2131231236;
        public static int toolbar = 2131231272;
        public static int tvAvgOrder = 2131231284;
        public static int tvCategory = 2131231285;
        public static int tvCreatedAt = 2131231286;
        public static int tvCustomers = 2131231287;
        public static int tvDate = 2131231288;
        public static int tvDescription = 2131231289;
        public static int tvEmail = 2131231290;
        public static int tvEmpty = 2131231291;
        public static int tvError = 2131231292;
        public static int tvExpense = 2131231293;
        public static int tvGrandTotal = 2131231294;
        public static int tvGreeting = 2131231295;
        public static int tvItemCount = 2131231296;
        public static int tvLastLogin = 2131231297;
        public static int tvLogin = 2131231298;
        public static int tvMessage = 2131231299;
        public static int tvName = 2131231300;
        public static int tvNotes = 2131231301;
        public static int tvOrderCount = 2131231302;
        public static int tvOrderId = 2131231303;
        public static int tvOrderNumber = 2131231304;
        public static int tvOrders = 2131231305;
        public static int tvPending = 2131231306;
        public static int tvPhone = 2131231307;
        public static int tvPrice = 2131231308;
        public static int tvProductName = 2131231309;
        public static int tvProducts = 2131231310;
        public static int tvProfit = 2131231311;
        public static int tvPurchasePrice = 2131231312;
        public static int tvRevenue = 2131231313;
        public static int tvRole = 2131231314;
        public static int tvRoleBadge = 2131231315;
        public static int tvSalePrice = 2131231316;
        public static int tvServiceFee = 2131231317;
        public static int tvShipping = 2131231318;
        public static int tvSku = 2131231319;
        public static int tvStatus = 2131231320;
        public static int tvStock = 2131231321;
        public static int tvSubtotal = 2131231322;
        public static int tvTitle = 2131231323;
        public static int tvTotal = 2131231324;
        public static int tvTotalOrders = 2131231325;
        public static int tvUnreadCount = 2131231326;
        public static int tvUnreadDot = 2131231327;
        public static int tvVerified = 2131231328;
        public static int tvViewCount = 2131231329;
        public static int usersFragment = 2131231335;

        private id() {}
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_register = 2131427358;
        public static int dialog_announcement = 2131427378;
        public static int fragment_customers = 2131427379;
        public static int fragment_dashboard = 2131427380;
        public static int fragment_finance = 2131427381;
        public static int fragment_notifications = 2131427382;
        public static int fragment_order_detail = 2131427383;
        public static int fragment_orders = 2131427384;
        public static int fragment_product_detail = 2131427385;
        public static int fragment_product_form = 2131427386;
        public static int fragment_products = 2131427387;
        public static int fragment_settings = 2131427388;
        public static int fragment_users = 2131427389;
        public static int item_customer = 2131427392;
        public static int item_notification = 2131427393;
        public static int item_order = 2131427394;
        public static int item_product = 2131427395;
        public static int item_user = 2131427396;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131689472;

        private navigation() {}
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int app_tagline = 2131820573;
        public static int btn_logout = 2131820581;
        public static int btn_retry = 2131820582;
        public static int error_fields_required = 2131820615;
        public static int error_network = 2131820617;
        public static int error_not_admin = 2131820618;
        public static int error_server = 2131820619;
        public static int hint_email = 2131820627;
        public static int hint_password = 2131820628;
        public static int lbl_active = 2131820631;
        public static int lbl_all = 2131820632;
        public static int lbl_announcement = 2131820633;
        public static int lbl_cancel = 2131820634;
        public static int lbl_confirm = 2131820635;
        public static int lbl_customers = 2131820636;
        public static int lbl_delete = 2131820637;
        public static int lbl_detail = 2131820638;
        public static int lbl_email = 2131820639;
        public static int lbl_empty = 2131820640;
        public static int lbl_filter = 2131820641;
        public static int lbl_finance = 2131820642;
        public static int lbl_grand_total = 2131820643;
        public static int lbl_inactive = 2131820644;
        public static int lbl_logout_confirm = 2131820645;
        public static int lbl_name = 2131820646;
        public static int lbl_notifications = 2131820647;
        public static int lbl_pending = 2131820648;
        public static int lbl_phone = 2131820649;
        public static int lbl_price = 2131820650;
        public static int lbl_products = 2131820651;
        public static int lbl_profit = 2131820652;
        public static int lbl_refresh = 2131820653;
        public static int lbl_revenue = 2131820654;
        public static int lbl_save = 2131820655;
        public static int lbl_search = 2131820656;
        public static int lbl_status = 2131820657;
        public static int lbl_stock = 2131820658;
        public static int lbl_total_orders = 2131820659;
        public static int lbl_update = 2131820660;
        public static int lbl_users = 2131820661;
        public static int lbl_verified = 2131820662;
        public static int lbl_version = 2131820663;
        public static int loading = 2131820664;
        public static int login_subtitle = 2131820665;
        public static int login_title = 2131820666;
        public static int nav_customers = 2131820772;
        public static int nav_dashboard = 2131820773;
        public static int nav_orders = 2131820774;
        public static int nav_products = 2131820775;
        public static int nav_settings = 2131820776;

        private string() {}
    }

    public static final class style {
        public static int Theme_Evmerix = 2131886639;
        public static int Theme_Evmerix_Splash = 2131886640;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
        public static int network_security_config = 2132017157;

        private xml() {}
    }
}
