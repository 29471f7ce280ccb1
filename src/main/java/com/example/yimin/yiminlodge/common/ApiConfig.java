/*
 * Builds each server address from BASE_URL with a path appended. The constants are static final
 * and are computed once, when the class is first loaded. Setting "lodge.server" after that point
 * changes none of them. Endpoint paths differ only in the text after the base, so each constant
 * here is one server route.
 */
package com.example.yimin.yiminlodge.common;

/** Server addresses. The base comes from the system property "lodge.server" (loopback by default). */
public class ApiConfig {
    /**
     * The property value is used exactly as given, and every path is appended with no separator,
     * so it must end in a slash: with a base ending in ":8088" rather than ":8088/", HOME_URL
     * would end in ":8088home".
     */
    public static final String BASE_URL = System.getProperty("lodge.server", "http://127.0.0.1:8088/");

    public static final String IMAGE_URL = BASE_URL + "images/";
    /**
     * IMAGE_BASE_URL and imageBaseUrl hold the same string as IMAGE_URL, so callers may use any of
     * the three names to build an image address.
     */
    public static final String IMAGE_BASE_URL = IMAGE_URL;
    public static final String imageBaseUrl = IMAGE_URL;

    public static final String BANNERS_URL = BASE_URL + "banners";
    public static final String HOME_URL = BASE_URL + "home";
    public static final String STORY_LIST_URL = BASE_URL + "story_list";
    public static final String FIND_URL = BASE_URL + "find";
    public static final String VERSION_URL = BASE_URL + "version";
    public static final String HOUSE_LIST_URL = BASE_URL + "house_list";
    public static final String SEARCH_URL = BASE_URL + "search";
    /**
     * Only WEATHER_URL ends in "?", so a caller appends its query string directly after it with no
     * separator of its own.
     */
    public static final String WEATHER_URL = BASE_URL + "weather?";
    public static final String COLLECT_STATUS_URL = BASE_URL + "collect_status";
    public static final String COLLECT_URL = BASE_URL + "collect";
    public static final String CANCEL_COLLECT_URL = BASE_URL + "cancel_collect";
    public static final String PEO_LIST_URL = BASE_URL + "peo_list";
    public static final String DELETE_GUEST = BASE_URL + "delete_guest";
    public static final String ADD_GUEST_URL = BASE_URL + "add_guest";
    public static final String EDIT_GUEST_URL = BASE_URL + "edit_guest";
    public static final String STORY_COMMENT_URL = BASE_URL + "story_comment";
    public static final String STORY_COLLECT_STATE = BASE_URL + "story_collect_state";
    public static final String STORY_COLLECT = BASE_URL + "story_collect";
    public static final String STORY_CANCEL_COLLECT = BASE_URL + "story_cancel_collect";
    public static final String SYSTEM_MESSAGE_LIST = BASE_URL + "system_message_list";
    public static final String ROOM_DETAIL_URL = BASE_URL + "room_detail";
    public static final String SUBMIT_ORDER_URL = BASE_URL + "submit_order";

    public static final String SEND_CODE_URL = BASE_URL + "send_code";
    public static final String REGISTER_URL = BASE_URL + "register";
    public static final String LOGIN_URL = BASE_URL + "login";
    public static final String THIRD_LOGIN_URL = BASE_URL + "third_login";
    public static final String RESET_PASSWORD_URL = BASE_URL + "reset_password";
    public static final String UPDATE_USER_URL = BASE_URL + "update_user";
    public static final String USER_INFO_URL = BASE_URL + "user_info";
    public static final String UPLOAD_IMAGE_URL = BASE_URL + "upload_image";
    public static final String MESSAGE_URL = BASE_URL + "message";
    public static final String MY_COLLECT_URL = BASE_URL + "my_collect";
    public static final String MY_ORDER_URL = BASE_URL + "my_order";
    public static final String CANCEL_ORDER_URL = BASE_URL + "cancel_order";
    public static final String GOLD_URL = BASE_URL + "gold";
    public static final String FOOTMARK_URL = BASE_URL + "footmark";
    public static final String CLEAR_FOOTMARK_URL = BASE_URL + "clear_footmark";
    public static final String IDEA_URL = BASE_URL + "idea";
}
