/*
 * Subclasses FileProvider unchanged, giving it a separate class name.
 */
package com.yg.shop.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
