/*
 * Holds a network reply's status code and message. The Throwable constructor puts a failed request
 * into the same shape, so callers can check isError and read getErrmsg in both cases.
 */
package yk.juejin.model;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import yk.juejin.R;
import yk.juejin.config.BaseApplication;
import yk.juejin.util.LogX;

/**
 * 用于处理网络请求返回的内容
 */
public class ResponseModel {
    private final int ERROR_CODE = -1;
    protected String error; //记录response的成功与否：0表示正确返回，其它表示报错
    protected String errmsg; //出错时记录错误信息
    public ResponseModel(){

    }
    public ResponseModel(Throwable e) {
        LogX.e(e);
        // Sets the code to "-1", which isError treats like any code other than "0".
        error = String.valueOf(ERROR_CODE);
        if (e instanceof HttpException) {
            errmsg = BaseApplication.getInstance().getString(R.string.report_connect_error);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            errmsg = BaseApplication.getInstance().getString(R.string.report_net_error);
        } else {
            // TextUtils.isEmpty covers both a null and an empty message; in that case toString
            // still gives at least the exception class name.
            errmsg = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
        }
    }

    /**
     * 判断返回是否有错
     */
    public boolean isError() {
        // Putting the constant first makes a null code count as an error. An object from the
        // no-argument constructor therefore reports an error until setError("0") is called.
        return !"0".equals(getError());
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        return "ResponseModel{" +
                "error='" + error + '\'' +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
