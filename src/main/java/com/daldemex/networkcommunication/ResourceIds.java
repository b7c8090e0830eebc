/*
 * Fixed integer ids grouped by kind into nested classes: drawable, view id, layout, string and
 * style. Code refers to them by constant name. Each value is a compile-time constant, so any code
 * using it has the number inlined.
 */
package com.daldemex.networkcommunication;

public final class ResourceIds {

    public static final class DrawableRes {

        public static final int ic_launcher = 0x7f02009f;
    }

    public static final class IdRes {

        /**
         * These four ids belong to one dialog and are looked up by the names shown.
         */
        public static final int dialog_button_re = 0x7f0802b9;
        public static final int dialog_cance = 0x7f0802ba;
        public static final int dialog_findpsw = 0x7f0802bb;
        public static final int dialog_title = 0x7f0802b8;
    }

    public static final class LayoutRes {

        public static final int login_dialog_psw_error = 0x7f03005d;
    }

    public static final class StringRes {

        public static final int app_name = 0x7f090018;
    }

    public static final class StyleRes {

        public static final int AppBaseTheme = 0x7f0a0000;
        public static final int AppTheme = 0x7f0a0001;
        public static final int dialog1 = 0x7f0a000b;
    }
}
