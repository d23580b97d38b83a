/*
 * Holds fixed int identifiers in the same form, one public static final field per name. As
 * compile-time constants they are inlined into the classes that read them, so changed values take
 * effect only after those classes are recompiled.
 */
package resourceids;

public final class DimensionIds {
  /**
   * The seven compat_ values form one unbroken run, each one greater than the field before it.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f07005d;

  public static final int compat_button_inset_vertical_material = 0x7f07005e;

  public static final int compat_button_padding_horizontal_material = 0x7f07005f;

  public static final int compat_button_padding_vertical_material = 0x7f070060;

  public static final int compat_control_corner_material = 0x7f070061;

  public static final int compat_notification_large_icon_max_height = 0x7f070062;

  public static final int compat_notification_large_icon_max_width = 0x7f070063;

  /**
   * The notification_ values form a second unbroken run of fifteen, likewise rising by one in
   * declaration order.
   */
  public static final int notification_action_icon_size = 0x7f070145;

  public static final int notification_action_text_size = 0x7f070146;

  public static final int notification_big_circle_margin = 0x7f070147;

  public static final int notification_content_margin_start = 0x7f070148;

  public static final int notification_large_icon_height = 0x7f070149;

  public static final int notification_large_icon_width = 0x7f07014a;

  public static final int notification_main_column_padding_top = 0x7f07014b;

  public static final int notification_media_narrow_margin = 0x7f07014c;

  public static final int notification_right_icon_size = 0x7f07014d;

  public static final int notification_right_side_padding_top = 0x7f07014e;

  public static final int notification_small_icon_background_padding = 0x7f07014f;

  public static final int notification_small_icon_size_as_large = 0x7f070150;

  public static final int notification_subtext_size = 0x7f070151;

  public static final int notification_top_pad = 0x7f070152;

  public static final int notification_top_pad_large_text = 0x7f070153;

}
