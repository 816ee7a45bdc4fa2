package yk.juejin.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {

    /**
     * Builds a new lenient instance on every call.
     */
    public static Gson getLenienGson() {  //宽松模式的解析，可接受不完全符合规范的JSON
        return new GsonBuilder().setLenient().create();
    }
    /**
     * 把对象（JavaBean）转换成json字符串
     *
     * @param javabean
     * @return json
     */
    public static String toJson(Object javabean){
        // Uses a new default Gson on every call.
        return new Gson().toJson(javabean);
    }

    /**
     * 把json字符串转换成对象（JavaBean）
     *
     * @param json json字符串,必须是json格式,否则会抛异常JsonSyntaxException
     * @param javabean JavaBean类
     * @return 对象
     */
    public static <T>T fromJson(String json, Class<T> javabean){
        // A null json argument returns null.
        return new Gson().fromJson(json, javabean);
    }

}
