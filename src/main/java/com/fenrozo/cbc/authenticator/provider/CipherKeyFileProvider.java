/*
 * Adds nothing to FileProvider; it serves file URIs under its own class.
 */
package com.fenrozo.cbc.authenticator.provider;

import androidx.core.content.FileProvider;

public class CipherKeyFileProvider extends FileProvider {
}
