/*
 * String names for voice event records: module and event names, the open and close mic actions,
 * the join and leave channel actions, and the keys with their allowed values for channel mode,
 * client role, state and failure details. Mode and role values are text, while IRTVoiceInstance
 * uses int constants for the same choices.
 */
package com.ixriza.sdk.voice.rtvoice.base;

public class VoiceConstants {
    public static final String SDK_BASIC_MODULE = "sdk_basic";
    public static final String VOICE_CHANNEL_MODULE = "voicechannel";
    public static final String VOICE_RESULT_EVENT = "voiceresult";
    public static final String VOICE_MIC_EVENT = "voicemic";

    public static final String OPEN_MIC_ACTION = "openmic";
    public static final String CLOSE_MIC_ACTION = "closemic";
    public static final String TYPE_KEY = "type";

    public static final String JOIN_CHANNEL_ACTION = "joinchannel";
    public static final String LEAVE_CHANNEL_ACTION  = "leavechannel";
    /**
     * The key text is "channelmodle" exactly as written, and any reader of these records must
     * match that exact string.
     */
    public static final String CHANNEL_MODE_KEY = "channelmodle";
    public static final String NORMAL_MODE_VALUE  = "normal";
    public static final String COMMAND_MODE_VALUE  = "command";
    public static final String CHANNEL_ID_KEY  = "channelid";
    public static final String CHANNEL_NAME_KEY  = "channelname";
    public static final String CLIENT_ROLE_KEY  = "clientrole";
    public static final String COMMANDER_ROLE_VALUE = "commander";
    /**
     * This is the same string as NORMAL_MODE_VALUE, so the key, not the value, tells a mode apart
     * from a role.
     */
    public static final String NORMAL_ROLE_VALUE  = "normal";
    public static final String CHANNEL_UID_KEY  = "channeluid";
    public static final String STATE_KEY  = "state";
    public static final String SUCCESS_VALUE = "success";
    public static final String FAIL_VALUE = "fail";
    public static final String FAIL_CODE_KEY  = "failcode";
    public static final String CARRIER_KEY  = "carrier";
    /**
     * This key is camel-cased while FAIL_CODE_KEY is lower-case; they are two separate keys.
     */
    public static final String ERROR_CODE_KEY  = "errorCode";
    public static final String GAME_USER_ID_KEY  = "game_user_id";
}
