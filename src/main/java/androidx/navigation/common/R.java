package androidx.navigation.common;

public final class R {
    private R() {}

    public static final class attr {
        public static int action = 2130903042;
        public static int argType = 2130903104;
        public static int destination = 2130903431;
        public static int enterAnim = 2130903485;
        public static int exitAnim = 2130903496;
        public static int launchSingleTop = 2130903681;
        public static int mimeType = 2130903847;
        public static int nullable = 2130903916;
        public static int popEnterAnim = 2130903960;
        public static int popExitAnim = 2130903961;
        public static int popUpTo = 2130903962;
        public static int popUpToInclusive = 2130903963;
        public static int popUpToSaveState = 2130903964;
        public static int restoreState = 2130903999;
        public static int route = 2130904005;
        public static int startDestination = 2130904078;
        public static int uri = 2130904296;

        private attr() {}
    }

    public static final class styleable {
        public static int NavAction_android_id;
        public static int NavAction_destination = 1;
        public static int NavAction_enterAnim = 2;
        public static int NavAction_exitAnim = 3;
        public static int NavAction_launchSingleTop = 4;
        public static int NavAction_popEnterAnim = 5;
        public static int NavAction_popExitAnim = 6;
        public static int NavAction_popUpTo = 7;
        public static int NavAction_popUpToInclusive = 8;
        public static int NavAction_popUpToSaveState = 9;
        public static int NavAction_restoreState = 10;
        public static int NavArgument_android_defaultValue = 1;
        public static int NavArgument_android_name;
        public static int NavArgument_argType = 2;
        public static int NavArgument_nullable = 3;
        public static int NavDeepLink_action = 1;
        public static int NavDeepLink_android_autoVerify;
        public static int NavDeepLink_mimeType = 2;
        public static int NavDeepLink_uri = 3;
        public static int NavGraphNavigator_startDestination;
        public static int Navigator_android_id = 1;
        public static int Navigator_android_label;
        public static int Navigator_route = 2;
        public static int[] NavAction = {16842960, 2130903431, 2130903485, 2130903496, 2130903681, 2130903960, 2130903961, 2130903962, 2130903963, 2130903964, 2130903999};
        public static int[] NavArgument = {16842755, 16843245, 2130903104, 2130903916};
        public static int[] NavDeepLink = {16844014, 2130903042, 2130903847, 2130904296};
        public static int[] NavGraphNavigator = {2130904078};
        public static int[] Navigator = {16842753, 16842960, 2130904005};

        private styleable() {}
    }
}
