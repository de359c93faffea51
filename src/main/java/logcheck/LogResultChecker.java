/*
 * Implemented in LogCallbackFactory; a JSONException from the upload passes on to the caller.
 */
package logcheck;

import org.json.JSONException;

/**
 * 日志上传类: check上传日志, 返回是否上传成功
 */
public interface LogResultChecker {

    boolean check(String error) throws JSONException;
}
