package com.lanberen.commonlibrary.update;

import androidx.core.content.FileProvider;

/**
 * Shares the downloaded update package with the installer (its own class, so that it can stand
 * in the manifest beside other FileProviders).
 */
public class UpdateFileProvider extends FileProvider {
}
