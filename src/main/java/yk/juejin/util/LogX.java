/*
 * Logging entry points whose v, d and e bodies are empty, so calls print nothing. The one-argument
 * e overloads forward to e(msg, e) without reading their arguments, so null or any reference is
 * accepted.
 */
package yk.juejin.util;

import java.util.Locale;

/*
  作用：打印log的统一入口，当前版本中各方法不输出任何内容
  使用：在log的参数中传入引用或null时，如LogX.e(e)、LogX.d(null+"")，都不会使app闪退
 注意：generateTag生成的tag格式为 "developLog 类名.方法名(L:行数)"

 */

public class LogX {
    public static final String TAG_PREFIX = "developLog";
    public static final boolean RELEASE = true; //是否为发布版本

    public static void v(Object msg){
    }

    public static void d(Object msg){
    }

    public static void e(Object msg){
        e(msg, null);
    }

    public static void e(Throwable e){
        e("", e);
    }

    public static void e(Object msg, Throwable e){
    }

    //obtain TAG by class.method().lineNumber
    private static String generateTag() {
        StackTraceElement[] traces = Thread.currentThread()
                .getStackTrace();
        StackTraceElement targetElement = null;
        String thisClassName = LogX.class.getName();
        for (int i = 0, j = traces.length; i < j; i++) {
            // Finds the first LogX frame whose next frame belongs to another class; that next
            // frame is the caller.
            if (thisClassName.equals(traces[i].getClassName()) && !thisClassName.equals(traces[i + 1].getClassName())) {
                targetElement = traces[i + 1];
                break;
            }
        }

        String className = targetElement.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String tag = TAG_PREFIX + " %s.%s(L:%d)";
        tag = String.format(Locale.CHINA, tag, className, targetElement.getMethodName(), targetElement.getLineNumber());

        return tag;
    }

}
