/*
 * Adds nothing to FileProvider; it serves only as a distinct provider class.
 */
package com.talnolin.cloundlink;

import androidx.core.content.FileProvider;

public class LogProvider extends FileProvider {
}
