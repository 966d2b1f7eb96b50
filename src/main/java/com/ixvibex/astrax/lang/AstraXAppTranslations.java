/*
 * Holds string constants that name the keys for user-facing text: main menu and new-game form,
 * in-game help, messages and hints, star map, inventory, HUD tooltips, settings, dialog and form
 * buttons, spacecraft editor, colors, file results and celestial object tags. Each value is its
 * constant's name in lower case with underscores, except where a segment keeps an inner capital,
 * such as "tankManager" or "vesselRole". The class has no methods and no mutable state, so callers
 * use these fields in place of the literal strings.
 */
package com.ixvibex.astrax.lang;

/**
 * Every field is a static final String set from a literal, which makes it a Java compile-time
 * constant. The compiler copies the value into each class that uses it, so changing a value here
 * only reaches those classes when they are recompiled too.
 */
public class AstraXAppTranslations {
  
  /**
   * Main menu entries. The new-game screen and the users screen each have further keys below, and
   * all of them share the "menu_" prefix.
   */
  public static final String MENU_NEWGAME = "menu_newgame";
  public static final String MENU_PLAY = "menu_play";
  public static final String MENU_RESUME = "menu_resume";
  public static final String MENU_USERS = "menu_users";
  public static final String MENU_EXIT_TO_MAIN = "menu_exit_to_main";
  
  /**
   * Leaving to the main menu and leaving to the desktop are two separate keys, so each can carry
   * its own text.
   */
  public static final String MENU_EXIT_TO_DESKTOP = "menu_exit_to_desktop";
  
  public static final String MENU_SETTINGS = "menu_settings";
  public static final String MENU_LOAD_GAME = "menu_load_game";
  public static final String MENU_SAVE_GAME = "menu_save_game";
  public static final String MENU_SPACECRAFT_EDITOR = "menu_spacecraft_editor";
  public static final String MENU_USER_EDIT = "menu_user_edit";
  public static final String MENU_USER_CHOOSE = "menu_user_choose";
  /**
   * Keys for the spacecraft step of a new game: pick a type, give a name, or load one. Their
   * matching messages are further down, under the "menu_newgame_spacecraft_message_" prefix.
   */
  public static final String MENU_NEWGAME_SPACECRAFT_TYPE = "menu_newgame_spacecraft_type";
  public static final String MENU_NEWGAME_SPACECRAFT_NAME = "menu_newgame_spacecraft_name";
  public static final String MENU_NEWGAME_SPACECRAFT_LOAD = "menu_newgame_spacecraft_load";

  /**
   * There are five tagline keys, one default and four variants. Nothing here chooses between them;
   * the choice has to be made where they are used.
   */
  public static final String MENU_TAGLINE_DEFAULT = "menu_tagline_default";
  public static final String MENU_TAGLINE_COSMIC_HORRORS = "menu_tagline_cosmic_horrors";
  public static final String MENU_TAGLINE_HONK = "menu_tagline_honk";
  public static final String MENU_TAGLINE_HOT_JUPITERS = "menu_tagline_hot_jupiters";
  public static final String MENU_TAGLINE_STARDUST = "menu_tagline_stardust";
  
  public static final String MENU_USER_HINT = "menu_user_hint";
  
  /**
   * Result and status messages for the main menu. Removing a user and removing a saved game each
   * have their own pair of success and error keys.
   */
  public static final String MENU_MESSAGE_PICK_USER = "menu_message_pick_user";
  public static final String MENU_MESSAGE_APPSETTINGS_ERROR = "menu_message_appsettings_error";
  public static final String MENU_USER_MESSAGE_SAVED = "menu_user_message_saved";
  public static final String MENU_USER_MESSAGE_REMOVED_SUCCESS = "menu_user_message_removed_success";
  public static final String MENU_USER_MESSAGE_REMOVED_ERROR = "menu_user_message_removed_error";
  public static final String MENU_SAVEGAME_MESSAGE_REMOVED_SUCCESS = "menu_savegame_message_removed_success";
  public static final String MENU_SAVEGAME_MESSAGE_REMOVED_ERROR = "menu_savegame_message_removed_error";
  public static final String MENU_USER_MESSAGE_CREATED = "menu_user_message_created";
  /**
   * Name checks on the new-game form use one key for each rule: the length limit, the allowed
   * characters, and non-empty. A caller can therefore report exactly which rule failed.
   */
  public static final String MENU_NEWGAME_MESSAGE_NAME_CHAR_LIMIT = "menu_newgame_message_name_char_limit";
  public static final String MENU_NEWGAME_MESSAGE_NAME_CHARS = "menu_newgame_message_name_chars";
  public static final String MENU_NEWGAME_MESSAGE_NAME_NOT_EMPTY = "menu_newgame_message_name_not_empty";
  public static final String MENU_NEWGAME_MESSAGE_GAME_EXISTS = "menu_newgame_message_game_exists";

  
  /**
   * The seed field has two separate keys: one for an empty seed and one for a seed that contains
   * anything other than digits.
   */
  public static final String MENU_NEWGAME_MESSAGE_EMPTY_SEED = "menu_newgame_message_empty_seed";
  public static final String MENU_NEWGAME_MESSAGE_ONLY_NUMBERS_SEED = "menu_newgame_message_only_numbers_seed";
  
  /**
   * Spacecraft checks for a new game: a missing name, a missing spacecraft, a spacecraft that
   * cannot be used, and no station. Two of these declarations put two spaces after the equals
   * sign, which does not change their values.
   */
  public static final String MENU_NEWGAME_SPACECRAFT_MESSAGE_MISSING_NAME = "menu_newgame_spacecraft_message_missing_name";
  public static final String MENU_NEWGAME_SPACECRAFT_MESSAGE_MISSING_SPACECRAFT = "menu_newgame_spacecraft_message_missing_spacecraft";
  public static final String MENU_NEWGAME_SPACECRAFT_MESSAGE_CANT_USE_SPACECRAFT =  "menu_newgame_spacecraft_message_cant_use_spacecraft";
  public static final String MENU_NEWGAME_SPACECRAFT_MESSAGE_NO_STATION =  "menu_newgame_spacecraft_message_no_station";

  /**
   * In-game keys start here. Help topics come as header and body pairs: controls, docking, intro,
   * mining, navigation and sector, which makes six pairs. The mining body sits apart from the
   * other bodies, just above the headers.
   */
  public static final String GAME_WELCOME_MESSAGE = "game_welcome_message";
  public static final String GAME_MINING_HELPTEXT = "game_mining_helptext";
  public static final String GAME_MESSAGE_TRAIT_DISCOVERED = "game_message_trait_discovered";
  public static final String GAME_MESSAGE_RESOURCES_DEPLETED = "game_message_resources_depleted";
  public static final String GAME_CONTROLS_HELPTEXT_HEADER = "game_controls_helptext_header";
  public static final String GAME_DOCKING_HELPTEXT_HEADER = "game_docking_helptext_header";
  public static final String GAME_INTRO_HELPTEXT_HEADER = "game_intro_helptext_header";
  public static final String GAME_MINING_HELPTEXT_HEADER = "game_mining_helptext_header";
  public static final String GAME_NAVIGATION_HELPTEXT_HEADER = "game_navigation_helptext_header";
  public static final String GAME_SECTOR_HELPTEXT_HEADER = "game_sector_helptext_header";
  public static final String GAME_CONTROLS_HELPTEXT = "game_controls_helptext";
  public static final String GAME_DOCKING_HELPTEXT = "game_docking_helptext";
  public static final String GAME_INTRO_HELPTEXT = "game_intro_helptext";
  public static final String GAME_NAVIGATION_HELPTEXT = "game_navigation_helptext";
  public static final String GAME_SECTOR_HELPTEXT = "game_sector_helptext";
  /**
   * Game over uses a general message, a general reason, and two specific reasons: no fuel and
   * suffocation.
   */
  public static final String GAME_OVER_MESSAGE = "game_over_message";
  public static final String GAME_OVER_REASON = "game_over_reason";
  public static final String GAME_OVER_REASON_NO_FUEL = "game_over_reason_no_fuel";
  public static final String GAME_OVER_REASON_SUFFOCATION = "game_over_reason_suffocation";
  /**
   * Load screen keys: an error text and the way back to the main menu.
   */
  public static final String LOAD_SCREEN_ERROR = "load_screen_error";
  public static final String LOAD_SCREEN_BACK_TO_MAIN = "load_screen_back_to_main";
  public static final String GAME_MENU_HELP = "game_menu_help";
  public static final String GAME_MENU_INVENTORY = "game_menu_inventory";
  public static final String GAME_MENU_MAIN = "game_menu_main";
  public static final String GAME_MENU_MAIN_HINT = "game_menu_main_hint";
  public static final String GAME_MENU_MAP = "game_menu_map";
  public static final String GAME_MENU_SETTINGS = "game_menu_settings";
  public static final String GAME_MENU_SPACECRAFT = "game_menu_spacecraft";
  /**
   * Here the value keeps a capital M ("tankManager"), so it is not simply the constant name in
   * lower case. Java string comparison is case-sensitive, so "tankmanager" would be a different
   * key.
   */
  public static final String GAME_MENU_SPACECRAFT_TANKMANAGER = "game_menu_spacecraft_tankManager";
  public static final String GAME_MENU_SPACECRAFT_TANKMANAGER_HINT = "game_menu_spacecraft_tankManager_hint";
  public static final String GAME_MENU_STATION = "game_menu_station";
  /**
   * Status messages shown during play. Docking and undocking each have "initiated" and "could not
   * initiate" keys, and docking also has two specific failures: no suitable dock and out of range.
   */
  public static final String GAME_MESSAGE_NOTHING_TO_SCAN = "game_message_nothing_to_scan";
  public static final String GAME_MESSAGE_ORBIT_SCANNED = "game_message_orbit_scanned";
  public static final String GAME_MESSAGE_DOCKED = "game_message_docked";
  public static final String GAME_MESSAGE_UNDOCKED = "game_message_undocked";
  public static final String GAME_MESSAGE_OBJECT_DISCOVERED = "game_message_object_discovered";
  public static final String GAME_MESSAGE_TARGET_ACQUIRED = "game_message_target_acquired";
  public static final String GAME_MESSAGE_TARGET_UNSET = "game_message_target_unset";
  /**
   * The mining-drill keys keep "miningDrill" in camel case, in both the start and the stop values.
   */
  public static final String GAME_MESSAGE_START_MININGDRILL = "game_message_start_miningDrill";
  public static final String GAME_MESSAGE_STOP_MININGDRILL = "game_message_stop_miningDrill";
  public static final String GAME_MESSAGE_UNDOCK_INITIATED = "game_message_undock_initiated";
  public static final String GAME_MESSAGE_DOCK_INITIATED = "game_message_dock_initiated";
  public static final String GAME_MESSAGE_UNDOCK_COULD_NOT_INITIATE = "game_message_undock_could_not_initiate";
  public static final String GAME_MESSAGE_DOCK_COULD_NOT_INITIATE = "game_message_dock_could_not_initiate";
  public static final String GAME_MESSAGE_DOCK_NO_SUITABLE_DOCK = "game_message_dock_no_suitable_dock";
  public static final String GAME_MESSAGE_DOCK_OUT_OF_RANGE = "game_message_dock_out_of_range";
  
  /**
   * The only "app_" key in this block, for a feature that is not supported.
   */
  public static final String APP_UNSUPPORTED_FEATURE = "app_unsupported_feature";
  
  /**
   * Context hints. The undock key is "game_context_hint_undock", without the "action_" segment
   * that the dock, scan and drill keys have, so match the string exactly when adding entries.
   */
  public static final String GAME_CONTEXT_HINT_NEED_MININGDRILL = "game_context_hint_need_miningDrill";
  public static final String GAME_CONTEXT_HINT_ACTIONS = "game_context_hint_actions";
  public static final String GAME_CONTEXT_HINT_ACTION_DOCK = "game_context_hint_action_dock";
  public static final String GAME_CONTEXT_HINT_UNDOCK = "game_context_hint_undock";
  public static final String GAME_CONTEXT_HINT_ACTION_SCAN = "game_context_hint_action_scan";
  public static final String GAME_CONTEXT_HINT_ACTION_TOGGLE_MININGDRILL = "game_context_hint_action_toggle_miningDrill";
  
  /**
   * Star map keys: an unknown object and its description, labels for the galaxy and system views,
   * and "none" and "unknown" values.
   */
  public static final String GAME_MAP_UNKNOWN_OBJECT = "game_map_unknown_object";
  public static final String GAME_MAP_UNKNOWN_OBJECT_DESCRIPTION = "game_map_unknown_object_description";
  public static final String GAME_MAP_GALAXY = "game_map_galaxy";
  public static final String GAME_MAP_SYSTEM = "game_map_system";
  public static final String GAME_MAP_NONE = "game_map_none";
  public static final String GAME_MAP_UNKNOWN = "game_map_unknown";
  
  /**
   * Key for the jump drive action offered from the map.
   */
  public static final String GAME_MAP_USE_JUMPDRIVE = "game_map_use_jumpdrive";

  /**
   * Bookmark keys on the map: the list, its hint, and the tracking state.
   */
  public static final String GAME_MAP_BOOKMARKS = "game_map_bookmarks";
  public static final String GAME_MAP_BOOKMARKS_HINT = "game_map_bookmarks_hint";
  public static final String GAME_MAP_BOOKMARKS_TRACKING = "game_map_bookmarks_tracking";
  
  /**
   * Inventory actions: sort, more info, drop all and discard all. Drop and discard are separate
   * keys.
   */
  public static final String GAME_INVENTORY_SORT_BY = "game_inventory_sort_by";
  public static final String GAME_INVENTORY_MORE_INFO = "game_inventory_more_info";
  public static final String GAME_INVENTORY_DROP_ALL = "game_inventory_drop_all";
  public static final String GAME_INVENTORY_DISCARD_ALL = "game_inventory_discard_all";
  
  /**
   * HUD tooltip values keep camel case in their last segment ("cargoCapacity", "chipCoin",
   * "discoveryPoints"). The exception is "discovered", which is all lower case.
   */
  public static final String GAME_HUD_TOOLTIP_CARGOCAPACITY = "game_hud_tooltip_cargoCapacity";
  public static final String GAME_HUD_TOOLTIP_CHIPCOIN = "game_hud_tooltip_chipCoin";
  public static final String GAME_HUD_TOOLTIP_DISCOVERED = "game_hud_tooltip_discovered";
  public static final String GAME_HUD_TOOLTIP_DISCOVERYPOINTS = "game_hud_tooltip_discoveryPoints";
  
  /**
   * Control hints for targeting, hiding alerts and focusing the camera.
   */
  public static final String GAME_HINT_TARGET_CONTROL = "game_hint_target_control";
  public static final String GAME_HINT_HIDE_ALERTS = "game_hint_hide_alerts";
  public static final String GAME_HINT_CAMERA_FOCUS = "game_hint_camera_focus";
  
  /**
   * Message shown after the settings are reset. It is separate from the reset hint key further
   * down.
   */
  public static final String SETTINGS_MESSAGE_RESET = "settings_message_reset";

  /**
   * Each settings section has a key of its own, and its options extend that key by one more
   * segment. For example, "settings_general" is followed by "settings_general_music_volume".
   */
  public static final String SETTINGS_GENERAL = "settings_general";
  public static final String SETTINGS_GENERAL_MUSIC_VOLUME = "settings_general_music_volume";
  public static final String SETTINGS_GENERAL_SFX_VOLUME = "settings_general_sfx_volume";
  public static final String SETTINGS_GENERAL_UI_VOLUME = "settings_general_ui_volume";
  public static final String SETTINGS_GENERAL_SHOW_FPS = "settings_general_show_fps";
  public static final String SETTINGS_GENERAL_SHOW_VERSION = "settings_general_show_version";
  public static final String SETTINGS_GENERAL_GODMODE = "settings_general_godmode";

  public static final String SETTINGS_VIDEO = "settings_video";
  public static final String SETTINGS_VIDEO_FULLSCREEN = "settings_video_fullscreen";
  public static final String SETTINGS_VIDEO_RESOLUTION = "settings_video_resolution";

  public static final String SETTINGS_GUI = "settings_gui";
  public static final String SETTINGS_GUI_LANGUAGE = "settings_gui_language";
  public static final String SETTINGS_GUI_COLORS = "settings_gui_colors";
  /**
   * The three GUI color slot keys keep camel case ("primaryColor" and the others). The generic
   * color name keys are in a separate block further down.
   */
  public static final String SETTINGS_GUI_PRIMARYCOLOR = "settings_gui_primaryColor";
  public static final String SETTINGS_GUI_SECONDARYCOLOR = "settings_gui_secondaryColor";
  public static final String SETTINGS_GUI_TERTIARYCOLOR = "settings_gui_tertiaryColor";

  public static final String SETTINGS_CONTROLS = "settings_controls";

  /**
   * Two settings hints: one for reset, and one about a restart.
   */
  public static final String SETTINGS_HINT_RESET = "settings_hint_reset";
  public static final String SETTINGS_HINT_RESTART = "settings_hint_restart";
  
  /**
   * Button labels. "dialog_apply" and "form_apply" are distinct keys, so text for one does not
   * cover the other.
   */
  public static final String DIALOG_OK = "dialog_ok";
  public static final String DIALOG_YES = "dialog_yes";
  public static final String DIALOG_NO = "dialog_no";
  public static final String DIALOG_CANCEL = "dialog_cancel";
  public static final String DIALOG_APPLY = "dialog_apply";
  public static final String FORM_BACK = "form_back";
  public static final String FORM_RESET = "form_reset";
  public static final String FORM_START = "form_start";
  public static final String FORM_SAVE = "form_save";
  public static final String FORM_LOAD = "form_load";
  public static final String FORM_APPLY = "form_apply";
  public static final String FORM_DELETE = "form_delete";
  public static final String FORM_SUBMIT = "form_submit";
  public static final String FORM_CONFIRM = "form_confirm";

  /**
   * Restoring defaults has its own key, separate from "form_reset".
   */
  public static final String FORM_RESTORE_DEFAULT = "form_restore_default";
  
  /**
   * Confirmation message for changes that were applied from a form.
   */
  public static final String FORM_VALIDATION_MESSAGE_APPLIED_CHANGES = "form_validation_message_applied_changes";
  
  /**
   * Extra dialog keys: proceed, and two delete questions, one general and one about data.
   */
  public static final String DIALOG_PROCEED = "dialog_proceed";
  public static final String DIALOG_QUESTION_DELETE = "dialog_question_delete";
  public static final String DIALOG_QUESTION_DELETE_DATA = "dialog_question_delete_data";
  
  /**
   * Tooltips for the zoom in, zoom out and zoom reset controls.
   */
  public static final String TOOLTIP_ZOOM_IN = "tooltip_zoom_in";
  public static final String TOOLTIP_ZOOM_OUT = "tooltip_zoom_out";
  public static final String TOOLTIP_ZOOM_RESET = "tooltip_zoom_reset";
  
  /**
   * Spacecraft editor menus follow the hierarchy File, View, Edit and Satellite. Each item's key
   * extends its menu's key by one segment, for example "spacecraft_editor_file" followed by
   * "spacecraft_editor_file_save_as".
   */
  public static final String SPACECRAFT_EDITOR_FILE = "spacecraft_editor_file";
  public static final String SPACECRAFT_EDITOR_FILE_NEW = "spacecraft_editor_file_new";
  public static final String SPACECRAFT_EDITOR_FILE_LOAD = "spacecraft_editor_file_load";
  public static final String SPACECRAFT_EDITOR_FILE_SAVE = "spacecraft_editor_file_save";
  public static final String SPACECRAFT_EDITOR_FILE_SAVE_AS = "spacecraft_editor_file_save_as";
  public static final String SPACECRAFT_EDITOR_FILE_QUIT = "spacecraft_editor_file_quit";
  public static final String SPACECRAFT_EDITOR_VIEW = "spacecraft_editor_view";
  public static final String SPACECRAFT_EDITOR_VIEW_GRID = "spacecraft_editor_view_grid";
  /**
   * Three grid options extend "spacecraft_editor_view_grid" one level further: show grid, show
   * connectors and connector size.
   */
  public static final String SPACECRAFT_EDITOR_VIEW_GRID_TAB = "spacecraft_editor_view_grid_tab";
  public static final String SPACECRAFT_EDITOR_VIEW_LOG = "spacecraft_editor_view_log";
  public static final String SPACECRAFT_EDITOR_VIEW_GRID_SHOW_GRID = "spacecraft_editor_view_grid_show_grid";
  public static final String SPACECRAFT_EDITOR_VIEW_GRID_SHOW_CONNECTORS = "spacecraft_editor_view_grid_show_connectors";
  public static final String SPACECRAFT_EDITOR_VIEW_GRID_CONNECTOR_SIZE = "spacecraft_editor_view_grid_connector_size";
  public static final String SPACECRAFT_EDITOR_EDIT = "spacecraft_editor_edit";
  public static final String SPACECRAFT_EDITOR_EDIT_UNDO = "spacecraft_editor_edit_undo";
  public static final String SPACECRAFT_EDITOR_EDIT_REDO = "spacecraft_editor_edit_redo";
  public static final String SPACECRAFT_EDITOR_EDIT_CUT = "spacecraft_editor_edit_cut";
  public static final String SPACECRAFT_EDITOR_EDIT_COPY = "spacecraft_editor_edit_copy";
  public static final String SPACECRAFT_EDITOR_EDIT_PASTE = "spacecraft_editor_edit_paste";
  public static final String SPACECRAFT_EDITOR_SATELLITE = "spacecraft_editor_satellite";
  /**
   * Labels for the satellite panel. "vesselRole" and "carriedCargo" keep camel case in their
   * values.
   */
  public static final String SPACECRAFT_EDITOR_SATELLITE_OVERVIEW = "spacecraft_editor_satellite_overview";
  public static final String SPACECRAFT_EDITOR_SATELLITE_STATISTICS = "spacecraft_editor_satellite_statistics";
  public static final String SPACECRAFT_EDITOR_SATELLITE_NAME = "spacecraft_editor_satellite_name";
  public static final String SPACECRAFT_EDITOR_SATELLITE_NAME_PLACEHOLDER = "spacecraft_editor_satellite_name_placeholder";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELROLE = "spacecraft_editor_satellite_vesselRole";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VALUE = "spacecraft_editor_satellite_value";
  public static final String SPACECRAFT_EDITOR_SATELLITE_WEIGHT = "spacecraft_editor_satellite_weight";
  public static final String SPACECRAFT_EDITOR_SATELLITE_HULLPOINTS = "spacecraft_editor_satellite_hullpoints";
  public static final String SPACECRAFT_EDITOR_SATELLITE_THRUSTERS = "spacecraft_editor_satellite_thrusters";
  public static final String SPACECRAFT_EDITOR_SATELLITE_PERFORMANCE = "spacecraft_editor_satellite_performance";
  public static final String SPACECRAFT_EDITOR_SATELLITE_CARRIEDCARGO = "spacecraft_editor_satellite_carriedCargo";
  public static final String SPACECRAFT_EDITOR_SATELLITE_QUARTERS = "spacecraft_editor_satellite_quarters";
  public static final String SPACECRAFT_EDITOR_SATELLITE_TANKS = "spacecraft_editor_satellite_tanks";
  public static final String SPACECRAFT_EDITOR_SATELLITE_CHECKLIST = "spacecraft_editor_satellite_checklist";
  
  /**
   * Vessel role options: capital ship, lifeboat and station, plus a hint. "capitalShip" and
   * "lifeBoat" keep camel case, so copy these values exactly.
   */
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELROLE_CAPITALSHIP = "spacecraft_editor_satellite_vesselRole_capitalShip";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELROLE_LIFEBOAT = "spacecraft_editor_satellite_vesselRole_lifeBoat";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELROLE_STATION = "spacecraft_editor_satellite_vesselRole_station";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELROLE_HINT = "spacecraft_editor_satellite_vesselRole_hint";
  
  /**
   * Vessel size keys: a label, four sizes from large to tiny, and a hint.
   */
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELSIZE = "spacecraft_editor_satellite_vesselSize";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELSIZE_LARGE = "spacecraft_editor_satellite_vesselSize_large";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELSIZE_MEDIUM = "spacecraft_editor_satellite_vesselSize_medium";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELSIZE_SMALL = "spacecraft_editor_satellite_vesselSize_small";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELSIZE_TINY = "spacecraft_editor_satellite_vesselSize_tiny";
  public static final String SPACECRAFT_EDITOR_SATELLITE_VESSELSIZE_HINT = "spacecraft_editor_satellite_vesselSize_hint";
  
  public static final String SPACECRAFT_EDITOR_SATELLITE_PERFORMANCE_HINT = "spacecraft_editor_satellite_performance_hint";
  
  /**
   * Color channel and hex input keys, listed in alphabetical order by value rather than red,
   * green, blue.
   */
  public static final String COLOR_BLUE = "color_blue";
  public static final String COLOR_GREEN = "color_green";
  public static final String COLOR_HEX = "color_hex";
  public static final String COLOR_HEX_HINT = "color_hex_hint";
  public static final String COLOR_RED = "color_red";
  
  /**
   * File operation outcomes: saved, loaded and deleted successes, plus separate keys for failed
   * and aborted.
   */
  public static final String FILE_SAVED_SUCCESS = "file_saved_success";
  public static final String FILE_LOADED_SUCCESS = "file_loaded_success";
  public static final String FILE_DELETED_SUCCESS = "file_deleted_success";
  public static final String FILE_OPERATION_FAILED = "file_operation_failed";
  public static final String FILE_OPERATION_ABORTED = "file_operation_aborted";
  
  /**
   * Points the user to the log after an error.
   */
  public static final String APP_CHECK_LOG = "app_check_log";
  
  /**
   * Singular and plural have separate keys ("galaxy" and "galaxies", "planet" and "planets",
   * "planet_trait" and "planet_traits"), so plural forms are not built by adding an "s".
   */
  public static final String GALAXY = "galaxy";
  public static final String GALAXIES = "galaxies";
  public static final String GALAXY_TYPE = "galaxy_type";
  public static final String PLANETS = "planets";
  public static final String PLANET = "planet";
  public static final String PLANET_TRAITS = "planet_traits";
  public static final String PLANET_TRAIT = "planet_trait";
  public static final String PLANET_ARCHETYPE = "planet_archetype";
  public static final String PLANET_SUBTYPE = "planet_subtype";
  
  /**
   * Object tags come in label and description pairs with matching stems. There are nine of each:
   * trader, civ, habitable, planet, asteroid, station, starsystem, gaseous and nebula.
   */
  public static final String GAME_TAG_TRADER_LABEL = "game_tag_trader_label";
  public static final String GAME_TAG_CIV_LABEL = "game_tag_civ_label";
  public static final String GAME_TAG_HABITABLE_LABEL = "game_tag_habitable_label";
  public static final String GAME_TAG_PLANET_LABEL = "game_tag_planet_label";
  public static final String GAME_TAG_ASTEROID_LABEL = "game_tag_asteroid_label";
  public static final String GAME_TAG_STATION_LABEL = "game_tag_station_label";
  public static final String GAME_TAG_STARSYSTEM_LABEL = "game_tag_starsystem_label";
  public static final String GAME_TAG_GASEOUS_LABEL = "game_tag_gaseous_label";
  public static final String GAME_TAG_NEBULA_LABEL = "game_tag_nebula_label";
  public static final String GAME_TAG_TRADER_DESCRIPTION = "game_tag_trader_description";
  public static final String GAME_TAG_CIV_DESCRIPTION = "game_tag_civ_description";
  public static final String GAME_TAG_HABITABLE_DESCRIPTION = "game_tag_habitable_description";
  public static final String GAME_TAG_PLANET_DESCRIPTION = "game_tag_planet_description";
  public static final String GAME_TAG_ASTEROID_DESCRIPTION = "game_tag_asteroid_description";
  public static final String GAME_TAG_STATION_DESCRIPTION = "game_tag_station_description";
  public static final String GAME_TAG_STARSYSTEM_DESCRIPTION = "game_tag_starsystem_description";
  public static final String GAME_TAG_GASEOUS_DESCRIPTION = "game_tag_gaseous_description";
  public static final String GAME_TAG_NEBULA_DESCRIPTION = "game_tag_nebula_description";
  
}
