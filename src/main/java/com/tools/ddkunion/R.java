package com.tools.ddkunion;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130837543;
        public static final int font = 2130837638;
        public static final int fontProviderAuthority = 2130837640;
        public static final int fontProviderCerts = 2130837641;
        public static final int fontProviderFetchStrategy = 2130837642;
        public static final int fontProviderFetchTimeout = 2130837643;
        public static final int fontProviderPackage = 2130837644;
        public static final int fontProviderQuery = 2130837645;
        public static final int fontStyle = 2130837646;
        public static final int fontWeight = 2130837647;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968685;
        public static final int notification_icon_bg_color = 2130968686;
        public static final int ripple_material_light = 2130968697;
        public static final int secondary_text_default_material_light = 2130968699;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034197;
        public static final int compat_button_inset_vertical_material = 2131034198;
        public static final int compat_button_padding_horizontal_material = 2131034199;
        public static final int compat_button_padding_vertical_material = 2131034200;
        public static final int compat_control_corner_material = 2131034201;
        public static final int notification_action_icon_size = 2131034394;
        public static final int notification_action_text_size = 2131034395;
        public static final int notification_big_circle_margin = 2131034396;
        public static final int notification_content_margin_start = 2131034397;
        public static final int notification_large_icon_height = 2131034398;
        public static final int notification_large_icon_width = 2131034399;
        public static final int notification_main_column_padding_top = 2131034400;
        public static final int notification_media_narrow_margin = 2131034401;
        public static final int notification_right_icon_size = 2131034402;
        public static final int notification_right_side_padding_top = 2131034403;
        public static final int notification_small_icon_background_padding = 2131034404;
        public static final int notification_small_icon_size_as_large = 2131034405;
        public static final int notification_subtext_size = 2131034406;
        public static final int notification_top_pad = 2131034407;
        public static final int notification_top_pad_large_text = 2131034408;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131099984;
        public static final int notification_bg = 2131099985;
        public static final int notification_bg_low = 2131099986;
        public static final int notification_bg_low_normal = 2131099987;
        public static final int notification_bg_low_pressed = 2131099988;
        public static final int notification_bg_normal = 2131099989;
        public static final int notification_bg_normal_pressed = 2131099990;
        public static final int notification_icon_background = 2131099991;
        public static final int notification_template_icon_bg = 2131099992;
        public static final int notification_template_icon_low_bg = 2131099993;
        public static final int notification_tile_bg = 2131099994;
        public static final int notify_panel_notification_icon_bg = 2131099995;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131165199;
        public static final int action_divider = 2131165201;
        public static final int action_image = 2131165202;
        public static final int action_text = 2131165208;
        public static final int actions = 2131165209;
        public static final int async = 2131165236;
        public static final int blocking = 2131165240;
        public static final int chronometer = 2131165273;
        public static final int forever = 2131165321;
        public static final int icon = 2131165332;
        public static final int icon_group = 2131165334;
        public static final int info = 2131165341;
        public static final int italic = 2131165345;
        public static final int line1 = 2131165902;
        public static final int line3 = 2131165903;
        public static final int normal = 2131165933;
        public static final int notification_background = 2131165934;
        public static final int notification_main_column = 2131165936;
        public static final int notification_main_column_container = 2131165937;
        public static final int right_icon = 2131165966;
        public static final int right_side = 2131165967;
        public static final int text = 2131166020;
        public static final int text2 = 2131166021;
        public static final int time = 2131166027;
        public static final int title = 2131166029;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131230725;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131296469;
        public static final int notification_action_tombstone = 2131296470;
        public static final int notification_template_custom_big = 2131296477;
        public static final int notification_template_icon_group = 2131296478;
        public static final int notification_template_part_chronometer = 2131296482;
        public static final int notification_template_part_time = 2131296483;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131427417;
        public static final int status_bar_notification_info_overflow = 2131427551;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493123;
        public static final int TextAppearance_Compat_Notification_Info = 2131493124;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493126;
        public static final int TextAppearance_Compat_Notification_Time = 2131493129;
        public static final int TextAppearance_Compat_Notification_Title = 2131493131;
        public static final int Widget_Compat_NotificationActionContainer = 2131493237;
        public static final int Widget_Compat_NotificationActionText = 2131493238;

        private style() {}
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] ColorStateListItem = {
                0x010101a5, 0x0101031f, 2130837543
        };
        public static final int[] FontFamily = {
                2130837640, 2130837641, 2130837642, 2130837643,
                2130837644, 2130837645
        };
        public static final int[] FontFamilyFont = {
                2130837638, 2130837646, 2130837647
        };

        private styleable() {}
    }
}
