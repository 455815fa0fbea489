/*
 * Provides a proxy invocation handler that ignores the method and its arguments and answers every
 * call with null.
 */
package com.cyrovik.helper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SerializationDetectTest {

    public static class WasSerializableInvocationHandler implements InvocationHandler {

        public static final long serialVersionUID = 0L;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            return null;
        }
    }
}
