/*
 * Base for request senders that turns a response callback into the type fastjson should parse
 * into. The two resolvers read the generic interface that the callback's class declares and wrap
 * its type argument in ResponseBean, either directly or inside a List. filterUrl and filterHeaders
 * return their input unchanged when the interceptor field is unset. Subclasses call these while
 * building a request and parsing its reply.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.TypeResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRequestSender implements RequestSender {
    protected Clients interceptor;

    protected String filterUrl(String url) {
        if (interceptor != null) {
            throw new NullPointerException();
        }
        return url;
    }

    /**
     * 参数类型推断
     *
     * @param response 回调的响应
     * @return 参数类型
     */
    protected <T> ParameterizedType resolveType(IResponse<T> response) {
        //解析object 所属的Type


        ParameterizedType type;
        // Only the first interface declared by the callback's own class is examined; a callback
        // declared as implementing IResponse<User> yields ResponseBean<List<User>>, with
        // TypeResolver finding User through the two slots below.
        Type[] types = response.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            List<TypeResolver.TypeSlot> slot = new ArrayList<>();
            //IResponse 位于Iresponse list 第0个
            slot.add(new TypeResolver.TypeSlot(0, 0));
            //T 位于 IResponse第0个
            slot.add(new TypeResolver.TypeSlot(1, 0));

            Class list = java.util.List.class;
            Class itemClass = TypeResolver.resolveObjectTypeArg(response, 0, slot);

            Type listItem = new ParameterizedTypeImpl(list, new Class[]{itemClass});

            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{listItem});
        } else {
            // A raw or non-generic first interface gives ResponseBean<Object>.
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;


    }

    protected HashMap<String, String> filterHeaders(HashMap<String, String> headers) {
        if (interceptor != null) {
            throw new NullPointerException();
        }
        return headers;
    }

    /**
     * 参数类型推断
     *
     * @param response 回调的响应
     * @return 参数类型
     */
    protected <T> ParameterizedType resolveBeanType(IResponse<T> response) {
        //解析object 所属的Type

        ParameterizedType type;
        Type[] types = response.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            // The type argument is used as it is, so IResponse<User> yields ResponseBean<User> and
            // IResponse<List<User>> keeps its nested generics.
            Type object = ((ParameterizedType) types[0]).getActualTypeArguments()[0];
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{object});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;


    }
}
