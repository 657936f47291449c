/*
 * Subclasses FileProvider without overriding anything, so it behaves exactly like the base
 * provider.
 */
package com.caldador.yujianapp.utils;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
