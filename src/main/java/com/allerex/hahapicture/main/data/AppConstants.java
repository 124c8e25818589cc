/*
 * Collects the app-wide constants in one holder: numeric limits and counts, small integer codes
 * for states, modes, request kinds and notify kinds, string keys that name parameters and stored
 * values, short action names, and a table of mail domain suffixes. Every member is a public static
 * final field with a literal initializer. Each primitive and String here is therefore a
 * compile-time constant that Java copies into every class that reads it. Changing a value only
 * takes effect in those classes once they are rebuilt as well. The class holds no state and has no
 * methods.
 */
package com.allerex.hahapicture.main.data;

public class AppConstants {
	public static final int LIST_LIMIT = 50;

	public static final int MAX_ITEMS = 300;

	public static final int ITEMS_PER_PAGE = 20;

	public static final int CACHE_LIMIT = 100;

	/**
	 * PREVIEW_COUNT, RETRY_LIMIT and DEFAULT_LIMIT all hold 10 but are separate constants, so
	 * changing one leaves the others at 10.
	 */
	public static final int PREVIEW_COUNT = 10;

	public static final int RETRY_LIMIT = 10;

	public static final int DEFAULT_LIMIT = 10;

	/**
	 * STATE_FIRST and STATE_SECOND hold 1 and 2, the same numbers used by STATE_ON, MODE_PRIMARY,
	 * MODE_SECONDARY, REQUEST_TYPE_1 and REQUEST_TYPE_2, so an int alone does not tell which
	 * family a value came from.
	 */
	public static final int STATE_FIRST = 1;

	public static final int STATE_SECOND = 2;

	/**
	 * The mode codes run from 1 to 3 with no zero, so an int field left at its default of 0
	 * matches none of them.
	 */
	public static final int MODE_PRIMARY = 1;
	public static final int MODE_SECONDARY = 2;
	public static final int MODE_TERTIARY = 3;

	public static final int SIZE_LIMIT = 6;
	/**
	 * Both length caps are 140 but they are independent constants, so raising one does not raise
	 * the other.
	 */
	public static final int MAX_TEXT_LENGTH = 140;
	public static final int MAX_TITLE_LENGTH = 140;

	/**
	 * Begins with "/" and has no trailing "/", so joining it after a base that already ends in "/"
	 * gives a doubled separator.
	 */
	public static final String APP_DIR = "/hahapicture";
	public static final String KEY_NID = "nid";
	public static final String KEY_USERID = "userid";
	public static final String KEY_CID = "cid";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_HEADERIMG = "headerimg";
	/**
	 * Single-letter action code; its siblings "d", "u" and "p" are declared further down in the
	 * same style.
	 */
	public static final String ACTION_CODE_M = "m";
	public static final String KEY_ENCD = "encd";
	/**
	 * Request kinds numbered 1 to 6, each constant's value equal to its suffix.
	 */
	public static final int REQUEST_TYPE_1 = 1;
	public static final int REQUEST_TYPE_2 = 2;
	public static final int REQUEST_TYPE_3 = 3;
	public static final int REQUEST_TYPE_4 = 4;
	public static final int REQUEST_TYPE_5 = 5;
	public static final int REQUEST_TYPE_6 = 6;
	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;
	/**
	 * The two result codes differ only in the last digit; any other code matches neither constant,
	 * so a test against RESULT_CODE_SUCCESS alone treats every value other than 20000 as not
	 * successful.
	 */
	public static final int RESULT_CODE_SUCCESS = 20000;
	public static final int RESULT_CODE_FAILURE = 20001;
	/**
	 * Short action names, separate from the fully qualified strings in IntentActions; all four
	 * begin with "jj".
	 */
	public static final String UPDATE_ACTION_NAME = "jjhahaupdate";
	public static final String TIP_ACTION_NAME = "jjhahatip";
	public static final String HREF_ACTION_NAME = "jjhahahref";
	public static final String MESSAGE_ACTION_NAME = "jjmessage";
	/**
	 * Notify kinds numbered 1 to 4, each value equal to its suffix.
	 */
	public static final int NOTIFY_TYPE_1 = 1;
	public static final int NOTIFY_TYPE_2 = 2;
	public static final int NOTIFY_TYPE_3 = 3;
	public static final int NOTIFY_TYPE_4 = 4;

	/**
	 * In these keys the brackets and the "und" and "0" segments are part of the literal string, so
	 * the whole text must stay intact to name the same parameter.
	 */
	public static final String KEY_BODY_VALUE = "body[und][0][value]";
	public static final String KEY_COMMENT_BODY_VALUE = "comment_body[und][0][value]";
	public static final String KEY_TYPE = "type";
	public static final String KEY_PICURL = "picurl";
	public static final String KEY_SMALLPIC = "smallpic";
	public static final String KEY_RATE = "rate";
	/**
	 * KEY_RATING holds the same string as KEY_RATE, so both refer to the same entry.
	 */
	public static final String KEY_RATING = "rate";

	public static final String KEY_SESSID = "sessid";
	public static final String KEY_SESSION_NAME = "session_name";

	public static final String KEY_SUBJECT = "subject";
	public static final String KEY_NODE_TYPE = "node_type";
	public static final String KEY_PID = "pid";
	public static final String KEY_TID = "tid";
	public static final String KEY_TITLE = "title";
	/**
	 * The trailing "[]" belongs to the key string itself.
	 */
	public static final String KEY_FILES = "files[]";
	public static final String KEY_FIELD_NICKNAME = "field_nickname[und][0][value]";
	public static final String KEY_SIGNATURE = "signature";
	public static final String KEY_FIELD_GENDER = "field_gender[und]";
	public static final String KEY_MAIL = "mail";
	public static final String KEY_CHECK1 = "check1";
	public static final String KEY_CHECK2 = "check2";
	public static final String KEY_CHECK3 = "check3";
	public static final String KEY_CONTENT = "content";

	public static final String ACTION_CODE_D = "d";
	public static final String ACTION_CODE_U = "u";
	public static final String ACTION_CODE_P = "p";
	/**
	 * These keys are lowercase identifiers, except KEY_CURRENT_ISGIF, whose value keeps the
	 * upper-case "ISGIF". Lookups by string are case-sensitive, so that part must match exactly.
	 */
	public static final String KEY_CURRENT_NOTEID = "current_noteid";
	public static final String KEY_CURRENT_TABINDEX = "current_tabindex";
	public static final String KEY_CURRENT_COMMENTCOUNT = "current_commentcount";
	public static final String KEY_CURRENT_ISGIF = "current_ISGIF";
	public static final String KEY_CURRENT_ACTION = "current_action";
	public static final String KEY_CURRENT_ISCOLLECT = "current_iscollect";
	public static final String KEY_CURRENT_TITLE = "current_title";
	public static final String KEY_CURRENT_NOTELIST = "current_notelist";
	public static final String KEY_REGISTER_EMAIL = "register_email_address";
	public static final String KEY_REGISTER_PASSWORD = "register_password";
	public static final String KEY_REGISTER_USERID = "register_userid";
	public static final String KEY_REGISTER_SESSIONID = "register_sessionid";
	public static final String KEY_REGISTER_SESSIONNAME = "register_sessionname";
	public static final String KEY_SELECT_OFFLINE = "select_offline";
	/**
	 * A file name rather than a key, kept beside the keys.
	 */
	public static final String FILE_HAHACAMERA_JPG = "hahacamera.jpg";
	public static final String KEY_INPUT_NICKNAME = "input_nickname";
	public static final String KEY_RESULT_NICKNAME = "result_input_nickname";
	public static final String KEY_INPUT_SIGNNAME = "input_signname";
	public static final String KEY_RESULT_SIGNNAME = "result_input_signname";
	public static final String KEY_NOTE_ID = "note_id";
	public static final String KEY_ACTION_VALUE = "action_value";
	public static final String KEY_COLLECT_VALUE = "collect_value";
	public static final String KEY_COMMENT_VALUE = "comment_value";
	public static final String KEY_ACTIVE_MAILNAME = "active_mailname";

	public static final String KEY_COMMENT_REPLY_CONTENT = "comment_reply_content";
	public static final String KEY_COMMENT_REPLY_FLAG = "comment_reply_flag";
	public static final String KEY_COMMENT_NICKNAME = "comment_nickname";
	public static final String KEY_COMMENT_USERID = "comment_userid";
	public static final String KEY_CUR_COMMENTID = "cur_commentid";
	public static final String KEY_NOTE_USERID = "note_userid";

	public static final String KEY_TOPIC_TYPE = "topic_type";

	/**
	 * Twelve entries, each with its leading "@" included, kept in the order written here.
	 */
	public static final String[] EMAIL_SUFFIXES = new String[] { "@163.com", "@qq.com", "@126.com", "@sina.com", "@sina.cn",
			"@vip.sina.com", "@gmail.com", "@sohu.com", "@taobao.com", "@mail.example", "@139.com", "@189.cn" };

}
