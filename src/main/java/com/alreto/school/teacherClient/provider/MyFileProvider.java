/*
 * Subclasses FileProvider without adding any behaviour, so the app has a provider class of its
 * own.
 */
package com.alreto.school.teacherClient.provider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
