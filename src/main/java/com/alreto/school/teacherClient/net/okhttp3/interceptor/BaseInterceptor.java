/*
 * Empty abstract Interceptor base that some interceptors here extend.
 */
package com.alreto.school.teacherClient.net.okhttp3.interceptor;

import okhttp3.Interceptor;

public abstract class BaseInterceptor implements Interceptor {
}
