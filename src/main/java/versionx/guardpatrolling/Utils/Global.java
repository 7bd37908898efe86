/*
 * Holds shared string constants: key names, fixed values such as a type code and media labels, and
 * two date-format patterns. All are public and static, so any class can read them without an
 * instance.
 */
package versionx.guardpatrolling.Utils;

public class Global {

    /**
     * The first eight constants lack final, so unlike the rest they can be reassigned at runtime
     * and are not compile-time constants, which means a switch case label cannot use them.
     */
    public static String APP_NAME = "guardTour";
    public static String IS_LOGGED_IN = "IsLoggedIn";
    public static String LOGIN_SP = "Login";

    public static String BIZ_PERSON_NAME = "biz_person_name";
    public static String BIZ_EXPIRY_DATE = "expiryDate";
    public static String BIZ_TYPE = "biz_type";
    public static String BIZ_ID = "biz_id";
    public static String GROUP_ID = "groupId";

    public static final String GROUP_NAME= "groupName";
    public static final String BIZ_COMPANY_NAME = "biz_company_name";
    public static final String BIZ_COMPANY_IMG = "ProfileImg";
    public static final String LOGGED_IN_VERSION_CODE = "logged_in_version_code";
    public static final String SECRET_KEY = "secret_key";
    public static final String IV="iv";
    public static final String DB_SYNC_PATH_SP = "db_sync_path";

    /**
     * A two-letter value rather than a key name, unlike the snake_case strings around it.
     */
    public static final String TYP_STAFF = "ST";
    public static final String STAFF_LOGGED_IN = "staff_logged_in";
    public static final String STAFF_KEY = "staff_key";
    public static final String STAFF_MOB_NUM = "staff_mob_num";
    public static final String STAFF_NAME = "staff_name";

    public static final String STAFF_DUTY_KEY = "staff_duty_key";
    public static final String STAFF_DUTY_NAME = "duty_name";

    public static final String STAFF_DUTY_COUNT = "staff_duty_count";
    public static final String STAFF_DUTY_CHECKPOINT_COUNT = "staff_duty_checkpoint_count";
    public static final String STAFF_DUTY_GAP = "staff_duty_gap";
    public static final String DUTY_THRESHOLD_ST = "duty_threshold_start";
    public static final String DUTY_THRESHOLD_END = "duty_threshold_end";
    public static final String DUTY_THRESHOLD_MIN = "duty_threshold_min";

    public static final String GEO_TAGGING = "geo_tagging";
    public static final String GEO_LAT_LONG = "geo_lat_long";

    public static final String ATTENDANCE = "attendance";
    public static final String MANUAL_LOG_ENTRY = "manual_logs";

    /**
     * Read as a java.text.SimpleDateFormat pattern, a single y prints the full year without
     * padding, followed by a two-digit month and day with no separators, so with four-digit years
     * the results sort by date as plain text.
     */
    public static final String MONTHLY_TIMESTAMP = "yMMdd";

    /**
     * Four-digit year, two-digit month and day, then 24-hour clock time to the second; HH rather
     * than hh leaves no AM/PM ambiguity.
     */
    public static final String DATE_WITH_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * IMAGE and AUDIO are upper-case labels whose values match their names, unlike the lower-case
     * keys around them.
     */
    public static final String IMAGE = "IMAGE";
    public static final String AUDIO = "AUDIO";
    public static final String DEVICE_NAME = "device_name";
    public static final String RADIUS = "radius";
    public static final String UUID = "uuid";

}
