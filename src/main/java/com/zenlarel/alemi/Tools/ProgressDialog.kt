package com.zenlarel.alemi.Tools

/**
 * The progress dialog that BaseActivity shows while a screen loads: the platform's own.
 */
@Suppress("DEPRECATION")
typealias ProgressDialog = android.app.ProgressDialog
