/*
 * Integer request codes kept in one place, ranging from 5004 to 10011. Each value is distinct, so
 * a result callback comparing against them can tell the requests apart.
 */
package yk.juejin.config;

public class RequestCode {
    public static final int OPEN_ALBUM = 10000;
    public static final int OPEN_CAMERA = 10001;
    public static final int CROP_IMG_TO_FILE = 10002;
    public static final int CROP_IMG_GET_THUMBNAILS = 10003;
    public static final int MULTIPLE_SELECT_IMG = 10004;
    public static final int PREVIEW_IMG = 10005;
    public static final int SELECT_CONTACT = 10006;
    public static final int LOCATE = 10009;
    public static final int WRITE_EXTERNAL_STORAGE = 10010; //文件读写权限
    public static final int PAY_BY_ZHIFUBAO = 10011;

    public static final int PERMISSION_OVERLAY = 5004; //悬浮窗权限
}
