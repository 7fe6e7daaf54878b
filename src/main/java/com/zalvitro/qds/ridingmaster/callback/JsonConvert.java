/*
 * Converts an okhttp response body into the requested Java type using Gson streaming reads. The
 * target type comes from the constructor, or else from the generic argument of an anonymous
 * subclass. convertResponse then dispatches to a parser for plain classes, other types or
 * parameterized types. The LzyResponse wrapper gets extra handling that rejects non-200 codes.
 */
package com.zalvitro.qds.ridingmaster.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.zalvitro.qds.ridingmaster.model.LzyResponse;
import com.zalvitro.qds.ridingmaster.model.SimpleResponse;
import com.zalvitro.qds.ridingmaster.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The resolved type is stored in the field, so the reflection below runs at most once per
        // instance.
        if (type == null) {
            if (clazz == null) {
                // 如果没有通过构造函数传进来，就自动的解析泛型
                Type genType = getClass().getGenericSuperclass();
                // Works only for a subclass that declares a concrete argument, as in new
                // JsonConvert<User>(){}. A plain instance's superclass is Object, which is not
                // parameterized, so the cast throws ClassCastException.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                // A Class passed to the constructor skips reflection entirely and never sets type.
                return parseClass(response, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray read the whole body as text and bypass the JsonReader;
        // any other class is streamed through Convert.fromJson.
        if (rawType == String.class) {
            //noinspection unchecked
            t = (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            t = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            t = (T) new JSONArray(body.string());
        } else {
            t = Convert.fromJson(jsonReader, rawType);
            response.close();
        }
        return t;
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null)
            return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();                  // 原始类型
        Type typeArgument = type.getActualTypeArguments()[0]; // 泛型类型
        // Any generic type other than LzyResponse, such as List<User>, is parsed directly with no
        // code check.
        if (rawType != LzyResponse.class) {
            t = Convert.fromJson(jsonReader, type);
            response.close();
        } else {
            // LzyResponse<Void> is read as a SimpleResponse and converted with toLzyResponse; this
            // branch makes no code check.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                //noinspection unchecked
                t = (T) simpleResponse.toLzyResponse();
            } else {
                LzyResponse<T> lzyResponse = Convert.fromJson(jsonReader, type);
                response.close();
                int code = lzyResponse.code;
                // Any code other than 200 throws after the response is closed, and the message
                // carries the code and msg. A caller therefore gets an LzyResponse from this
                // branch only when its code is 200.
                if (code != 200) {
                    //这里是按照服务端返回的格式封装的错误提示，可以自己改
                    throw new IllegalStateException("错误代码：" + code + "，错误信息：" + lzyResponse.msg);
                }
                //noinspection unchecked
                t = (T) lzyResponse;
            }
        }
        return t;
    }
}
